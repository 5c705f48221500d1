package com.ralrinex;

import android.content.Context;

/**
 * The wall's display settings, from strings_wall.xml: whether the money bar shows the balance
 * ("false" hides it) and a caption that replaces the bar's text when it is not blank.
 */
public final class ConfigStore {
    public static String getFlag(Context context) {
        return context.getString(R.string.wall_money_flag);
    }

    public static String getCustomText(Context context) {
        return context.getString(R.string.wall_custom_text);
    }
}
