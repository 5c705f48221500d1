/*
 * Keeps one lazily created set of mutable public fields that callers share through getInstance;
 * clear empties the items list when one is set.
 */
package com.calvario.appshop.ui;

import java.util.List;

public class AppState {
    public String encoding = "UTF-8";
    public String lastKey = "";
    public String lastValue = "";
    public String defaultCode = "0000";
    public List items;
    public boolean enabled = true;
    public AppDetailInfo topItem;
    public int count;
    public List pending = null;
    private static AppState instance;
    public String text = new String();

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void clear() {
        // The null check lets clear run before items is assigned; the list object is emptied but
        // stays in place.
        if (items != null) {
            items.clear();
        }
    }

}
