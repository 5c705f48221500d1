package com.ralrinex;

import android.content.Context;

import com.ralrinex.library.support.PrefsUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Helpers of the app wall: numbers, screen sizes and its stored values.
 */
public final class CommonUtils {
    /**
     * A number sent as text; 0 when there is none.
     */
    public static long parseLongValue(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A copy of a row, for an Intent extra.
     */
    public static Serializable toSerializableMap(HashMap map) {
        return new HashMap(map);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A download count as shown on a row: up to 9999 as it is, then in 万 (ten thousands) with one
     * decimal, e.g. "123456" gives "12.3万".
     */
    public static String formatCount(String count) {
        long value = parseLongValue(count);
        if (value < 10000) {
            return String.valueOf(value);
        }
        return (value / 1000) / 10 + "." + (value / 1000) % 10 + "万";
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return (String) PrefsUtils.getValue(context, key, defaultValue);
    }

    public static void savePreference(Context context, String key, String value) {
        PrefsUtils.putValue(context, key, value);
    }
}
