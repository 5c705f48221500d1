/*
 * Plays short sound effects through a shared SoundPool, loading every raw resource named in a
 * string array resource. init must run first: it stores the Context and list name, reads the
 * music-stream volume and builds the pool, then unloads any earlier set and loads the new one.
 * loadSounds fills the name-to-sound-id map and sets the static loaded flag only when every listed
 * name resolves. unloadSounds relies on that flag and on soundNames to free them, and play looks a
 * name up in the same map.
 */
package com.ralrinex.library.util.audio;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public final class SoundEffectPlayer {
    private static SoundEffectPlayer instance = null;
    private static String TAG = "Audio";
    private SoundPool soundPool;
    private static String[] soundNames;
    private HashMap<String, Integer> soundIds;
    private Context context;
    private static boolean loaded = false;
    private float volume;
    private static String soundListName;

    private SoundEffectPlayer() {
        this.soundPool = null;
        this.soundIds = null;
    }

    public final static SoundEffectPlayer getInstance() {
        if (instance == null) {
            instance = new SoundEffectPlayer();
        }
        return instance;
    }

    private void loadSounds() {
        if (this.soundIds == null) {
            this.soundIds = new HashMap();
        }
        final Resources res = this.context.getResources();
        // Looks the array up by name in the app's own package; getIdentifier returns 0 when it is
        // absent, which leaves loaded false and the map as it was.
        final int id = res.getIdentifier(SoundEffectPlayer.soundListName, "array", this.context.getPackageName());
        if (id != 0) {
            SoundEffectPlayer.soundNames = res.getStringArray(id);
            for (int i = 0; i < SoundEffectPlayer.soundNames.length; ++i) {
                final int soundId = res.getIdentifier(SoundEffectPlayer.soundNames[i], "raw", this.context.getPackageName());
                if (soundId == 0) {
                    // 缺少任意音效资源时停止加载，不标记为已加载
                    Log.i(SoundEffectPlayer.TAG, "cannot find sfx " + SoundEffectPlayer.soundNames[i]);
                    // Frees the sounds already queued in this pass, so a partial set is not left
                    // in the pool or the map.
                    for (final Integer loadedId : this.soundIds.values()) {
                        this.soundPool.unload(loadedId);
                    }
                    this.soundIds.clear();
                    return;
                }
                // SoundPool.load returns a sound id at once while loading continues in the
                // background, so a play issued straight after init may produce no sound.
                this.soundIds.put(SoundEffectPlayer.soundNames[i], this.soundPool.load(this.context, soundId, 1));
            }
            SoundEffectPlayer.loaded = true;
        }
        else {
            Log.i(SoundEffectPlayer.TAG, "cannot find SFXList ");
        }
    }

    private void unloadSounds() {
        if (SoundEffectPlayer.loaded) {
            for (int i = 0; i < SoundEffectPlayer.soundNames.length; ++i) {
                this.soundPool.unload(this.soundIds.get(SoundEffectPlayer.soundNames[i]));
            }
            SoundEffectPlayer.loaded = false;
        }
    }

    /**
     * resName must be one of the loaded names; an unknown name yields a null Integer, and unboxing
     * it throws. Both channels use the volume captured in init, and the SoundPool stream id is
     * returned.
     */
    public final int play(final String resName) {
        return this.soundPool.play(this.soundIds.get(resName), volume, volume, 1, 0, 1.0f);
    }

    public final void init(final Context context, final String listName) {
        this.context = context;
        SoundEffectPlayer.soundListName = listName;
        // Reads the music stream volume once, here, as a share of its maximum. Later system volume
        // changes are seen only when init runs again.
        final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (this.soundPool == null) {
            // Built once with room for up to 20 simultaneous streams and reused by every later
            // init.
            this.soundPool = new SoundPool(20, 3, 0);
        }
        // Frees the previous list before loading the new one; this does nothing if the last load
        // failed or never ran.
        unloadSounds();
        this.loadSounds();
    }
}
