package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioRouterTest {

    @Test
    public void routesSpeakerAndMicrophone() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioRouter router = new AudioRouter(context);

        router.setPlayoutSpeaker(true);
        assertTrue(router.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_CALL, manager.getMode());

        router.setPlayoutSpeaker(false);
        assertFalse(manager.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, manager.getMode());

        router.setMicrophoneMute(true);
        assertTrue(router.isMicrophoneMute());
        router.setMicrophoneMute(false);
        assertFalse(manager.isMicrophoneMute());

        router.setPlayoutSpeaker(true);
        router.resetSpeaker();
        assertFalse(manager.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, manager.getMode());
    }
}
