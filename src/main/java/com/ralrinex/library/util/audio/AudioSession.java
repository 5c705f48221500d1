/*
 * Keeps one lazily created shared instance that holds a Context and its Resources, set by
 * attachContext. It also has a player, a level, a playing flag and an AudioCallback listener,
 * which only the constructor assigns.
 */
package com.ralrinex.library.util.audio;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

public final class AudioSession {
    private static String TAG = "Audio";
    private static AudioSession instance = null;
    private Context context;
    private MediaPlayer player;
    private Resources resources;
    private int level;
    private boolean playing;
    private AudioCallback listener;

    private AudioSession() {
        this.player = null;
        this.level = 0;
        this.playing = false;
        this.listener = null;
    }

    public final static AudioSession getInstance() {
        if (instance == null) {
            instance = new AudioSession();
        }
        return instance;
    }

    /**
     * ctx must be non-null because its resources are fetched immediately; calling again replaces
     * both values.
     */
    public final void attachContext(Context ctx) {
        this.context = ctx;
        this.resources = this.context.getResources();
    }
}
