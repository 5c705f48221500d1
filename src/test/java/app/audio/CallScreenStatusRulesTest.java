package app.audio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import voip.audio.call.AudioCall;

/** How CallController turns the polled status text into the call's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenStatusRulesTest {
    private final List<String> events = new ArrayList<String>();
    private final Callback record = new Callback() {
        public void onRinging() { events.add("ringing"); }
        public void onConnected() { events.add("connected"); }
        public void onCallEnded() { events.add("ended"); }
    };

    private static String status(String s) {
        return "{\"ret\":0,\"msg\":\"\",\"data\":{\"status\":\"" + s + "\"}}";
    }

    @Test
    public void eachNewStatusIsReportedOnceAndNothingAfterTheEnd() {
        CallController calls = new CallController(new AudioCall(RuntimeEnvironment.getApplication(), record), record);
        // No call id yet, a transport failure, a refusal: no news.
        CallController.handleResult(calls, "ok");
        CallController.handleResult(calls, "checkCall http failed reason:refused\n");
        CallController.handleResult(calls, "{\"ret\":1,\"msg\":\"没有该通话\"}");
        CallController.handleResult(calls, status("registered"));
        CallController.handleResult(calls, status("ringing"));
        CallController.handleResult(calls, status("ringing"));
        CallController.handleResult(calls, status("connected"));
        CallController.handleResult(calls, status("ended"));
        CallController.handleResult(calls, status("connected"));
        assertEquals(Arrays.asList("ringing", "connected", "ended"), events);
    }
}
