package com.ralrinex.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.AttributionDBHelper;
import com.ralrinex.client.task.ServerTestBase;
import com.ralrinex.library.ViewIds;
import com.ralrinex.library.widget.ActionDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The call screen's jobs, from ApplicationContext.callHer's intent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenJobsTest extends ServerTestBase {
    // StringUtil.normalizePhone's blanked prefixes cut 8 characters off the front; 8 leading
    // zeros leave the 11-digit number.
    private static final String DIALED = "00000000" + "13800138000";
    private ActivityController<CallToHerActivity> screen;

    @Before
    public void signIn() throws Exception {
        register("13900000001", "pw1");
    }

    private CallToHerActivity open(String name) {
        ApplicationContext.callHer(activity, DIALED, name);
        screen = Robolectric.buildActivity(CallToHerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        return screen.get();
    }

    /** Idles the main looper, its clock moving on 100 ms a round (the status poll runs every 3 s), until done. */
    private static void run(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("not reached in time", done.call());
    }

    private static String text(CallToHerActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    private static int shownCallState(CallToHerActivity call) {
        Intent main = shadowOf(call).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main.getIntExtra("CALL_STATE", -1);
    }

    @Test
    public void placedCallRingsConnectsEndsAndIsLogged() throws Exception {
        server.callSeconds = 2;
        // The app's start loads the number locations once a process (RequestManager keeps its
        // task by name); each test has its own files.
        AttributionDBHelper.init(activity);
        final CallToHerActivity call = open("小明");
        assertEquals("小明", text(call, R.id.tv_pn));
        assertEquals("北京", text(call, R.id.calls_attribution));

        run(() -> "正在响铃中...".equals(text(call, R.id.waitmsg)));
        assertEquals("ringing", server.callStatus(call.callId));
        assertTrue(ShadowLog.getLogsForTag("MobileListen").isEmpty());

        run(() -> "您已通话".equals(text(call, R.id.waitmsg)));
        // The voice controls started on the connect, stopped on the end (job 5).
        assertEquals("success startListen", ShadowLog.getLogsForTag("MobileListen").get(0).msg);
        run(call::isFinishing);
        assertEquals("ended", server.callStatus(call.callId));
        assertEquals(2, ShadowLog.getLogsForTag("MobileListen").size());
        assertEquals("Success stopPlayout", ShadowLog.getLogsForTag("MobilePlayout").get(3).msg);
        assertEquals(3, shownCallState(call));

        screen.pause().stop().destroy();
        ShadowContentResolver.InsertStatement row = shadowOf(call.getContentResolver()).getInsertStatements().get(0);
        assertEquals(CallLog.Calls.CONTENT_URI, row.getUri());
        assertEquals("13800138000", row.getContentValues().getAsString(CallLog.Calls.NUMBER));
        long seconds = row.getContentValues().getAsLong(CallLog.Calls.DURATION);
        assertTrue("duration " + seconds, seconds >= 1 && seconds < 5);
    }

    @Test
    public void failedTokenOffersRetryAndBackAsksBeforeLeaving() throws Exception {
        System.setProperty("ralrinex.server.url", "http://127.0.0.1:1");
        final CallToHerActivity call = open("");
        assertEquals("13800138000", text(call, R.id.tv_pn));
        run(() -> call.popupDialog != null && call.popupDialog.isShowing());
        ActionDialog retry = call.popupDialog;

        System.setProperty("ralrinex.server.url", base);
        retry.findViewById(ViewIds.secondaryButton).performClick();
        assertFalse(retry.isShowing());
        run(() -> "正在响铃中...".equals(text(call, R.id.waitmsg)));

        // Back while ringing asks; "返回" stays in the call, "退出" hangs up.
        call.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在拨号，是否退出?", ((TextView) call.popupDialog.findViewById(ViewIds.detailView)).getText().toString());
        call.popupDialog.findViewById(ViewIds.primaryButton).performClick();
        assertFalse(call.popupDialog.isShowing());
        assertFalse(call.isFinishing());

        call.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.popupDialog.findViewById(ViewIds.secondaryButton).performClick();
        run(call::isFinishing);
        assertEquals("ended", server.callStatus(call.callId));
        assertEquals(1, shownCallState(call));
    }

    @Test
    public void cancelledRetryEndsTheScreenAndLogsTheAttemptNow() throws Exception {
        System.setProperty("ralrinex.server.url", "http://127.0.0.1:1");
        final CallToHerActivity call = open("小明");
        run(() -> call.popupDialog != null && call.popupDialog.isShowing());
        call.popupDialog.findViewById(ViewIds.primaryButton).performClick();
        run(call::isFinishing);
        assertEquals(0, shownCallState(call));

        screen.pause().stop().destroy();
        ContentValues row = shadowOf(call.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(System.currentTimeMillis() - row.getAsLong(CallLog.Calls.DATE) < 60000);
        assertEquals(0, (long) row.getAsLong(CallLog.Calls.DURATION));
    }

    @Test
    public void micSpeakerAndProximityCover() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf(sensors).addSensor(proximity);
        final CallToHerActivity call = open("小明");
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        View mic = call.findViewById(R.id.buttonmic);
        View speaker = call.findViewById(R.id.buttonspeaker);

        // The microphone toggles only once the call is connected; the speaker in any state.
        run(() -> "正在响铃中...".equals(text(call, R.id.waitmsg)));
        mic.performClick();
        assertFalse(audio.isMicrophoneMute());
        speaker.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.selector_call_btn_speaker_on, shadowOf(speaker.getBackground()).getCreatedFromResId());

        run(() -> "您已通话".equals(text(call, R.id.waitmsg)));
        mic.performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.selector_call_btn_mic_off, shadowOf(mic.getBackground()).getCreatedFromResId());
        mic.performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.selector_call_btn_mic_on, shadowOf(mic.getBackground()).getCreatedFromResId());

        // Near covers the screen with the dark fragment, far uncovers it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(call.getSupportFragmentManager().findFragmentById(R.id.fl_content_dark) instanceof CallToDarkFragment);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(call.getSupportFragmentManager().findFragmentById(R.id.fl_content_dark));

        call.findViewById(R.id.buttonhangup).performClick();
        run(call::isFinishing);
        assertEquals(2, shownCallState(call));
    }
}
