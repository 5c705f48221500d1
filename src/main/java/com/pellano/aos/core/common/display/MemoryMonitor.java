package com.pellano.aos.core.common.display;

import android.content.Context;

/**
 * Display metrics for the toast views: dp to pixels and the text shadow's size.
 */
public final class MemoryMonitor {

    private static MemoryMonitor instance;

    private final float density;

    private MemoryMonitor(Context pContext) {
        density = pContext.getResources().getDisplayMetrics().density;
    }

    public static synchronized MemoryMonitor getInstance(Context pContext) {
        if (instance == null) {
            instance = new MemoryMonitor(pContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * @return a text shadow radius of 1dp, in pixels
     */
    public float getShadowRadius() {
        return density;
    }

    public int toPixels(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
