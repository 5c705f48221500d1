package org.webrtc.webrtcdemo;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogicCalcTest {
    private final VoiceEngine engine = new VoiceEngine();
    private final List<Control> controls = Arrays.<Control>asList(new MobileListen(),
            new MobilePlayout());

    @Test
    public void startsAndStopsEveryControl() {
        int channel = engine.createChannel();
        assertEquals("ok", LogicCalc.and(engine, channel, controls, 0));
        assertEquals("ok", LogicCalc.and(engine, channel, controls, 1));
        assertEquals("ok", LogicCalc.and(engine, channel, controls, 0));
    }

    @Test
    public void failingControlRollsBackTheEarlierOnes() {
        int channel = engine.createChannel();
        new MobilePlayout().start(engine, channel);
        assertEquals("Failed startPlayout", LogicCalc.and(engine, channel, controls, 0));
        // Listening was started and then stopped again, so it starts once more.
        assertEquals("ok", new MobileListen().start(engine, channel));
    }

    @Test
    public void channelNeverCreatedFails() {
        assertEquals("failed startListen", LogicCalc.and(engine, 5, controls, 0));
        assertEquals("Failed stopListen&Failed stopSend", LogicCalc.or(engine, 5, controls, 1));
    }
}
