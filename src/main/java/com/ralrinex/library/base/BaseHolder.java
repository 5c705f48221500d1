/*
 * Abstract item model that creates its own BaseView and carries one optional tag object. The tag
 * is stored lazily in a SparseArray under key 0, so holders without a tag allocate nothing.
 */
package com.ralrinex.library.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;

public abstract class BaseHolder {

    public boolean enabled;

    private SparseArray<Object> tag;

    public BaseHolder() {
        enabled = true;
    }

    public abstract BaseView createView(Context ctx);

    /**
     * Inflates with no parent and casts the root, so the layout's root view must implement
     * BaseView or a ClassCastException is thrown.
     */
    protected static BaseView inflate(Context act, int layoutID) {
        return (BaseView) LayoutInflater.from(act).inflate(layoutID, null, false);
    }

    public final void setTag(Object tag) {
        if (this.tag == null) {
            this.tag = new SparseArray<Object>();
        }
        this.tag.put(0, tag);
    }

    public final Object getTag() {
        return tag == null ? null : tag.get(0);
    }

}
