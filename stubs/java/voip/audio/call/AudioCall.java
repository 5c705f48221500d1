package voip.audio.call;

import android.content.Context;
import android.util.Log;

import app.audio.CallController;
import app.audio.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.webrtc.webrtcdemo.Control;
import org.webrtc.webrtcdemo.LogicCalc;
import org.webrtc.webrtcdemo.MobileListen;
import org.webrtc.webrtcdemo.MobilePlayout;
import org.webrtc.webrtcdemo.VoiceEngine;
import org.webrtc.webrtcdemo.VoiceStream;

/**
 * Stand-in for the VoIP call engine voip.audio.call.AudioCall (outside code that no registry
 * serves). It runs one call: report registers it with the call server through
 * app.audio.CallController, which polls the call's status and raises ringing, connected and
 * ended; while the call is connected the voice controls (VoiceStream, MobileListen, MobilePlayout)
 * run on one channel of the VoiceEngine stand-in. Each state goes on to the caller's Callback.
 * release() hangs up and frees the channel. The native context registry is not used.
 */
public class AudioCall implements Callback {
	private static final String TAG = "AudioCall";

	private final Callback callback;
	private final VoiceEngine engine = new VoiceEngine();
	private final int channel;
	private final List<Control> controls;
	private final CallController controller;
	private volatile String status = "idle";
	private boolean voiceOn;

	public AudioCall(Context context, Callback callback) {
		this.callback = callback;
		channel = engine.createChannel();
		if (channel < 0) {
			throw new IllegalStateException("no voice channel");
		}
		controls = Arrays.<Control>asList(new VoiceStream(context), new MobileListen(), new MobilePlayout());
		controller = new CallController(this, this);
	}

	/** account is "callerNumber@callId@callerName"; returns "ok" or the error text. */
	public String report(String account, String state, String source) {
		status = state;
		return controller.register(account.split("@")[1], state, source);
	}

	public String release() {
		controller.stop();
		String ret = stopVoice();
		engine.deleteChannel(channel);
		status = "released";
		return ret;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public void onRinging() {
		status = "ringing";
		callback.onRinging();
	}

	@Override
	public void onConnected() {
		status = "connected";
		String ret;
		synchronized (this) {
			ret = LogicCalc.and(engine, channel, controls, 0);
			voiceOn = "ok".equals(ret);
		}
		if (!voiceOn) {
			Log.e(TAG, "voice start failed: " + ret);
		}
		callback.onConnected();
	}

	@Override
	public void onCallEnded() {
		status = "ended";
		stopVoice();
		callback.onCallEnded();
	}

	/** Stops the controls in the reverse order of their start. */
	private synchronized String stopVoice() {
		if (!voiceOn) {
			return "ok";
		}
		voiceOn = false;
		List<Control> reversed = new ArrayList<Control>(controls);
		Collections.reverse(reversed);
		return LogicCalc.or(engine, channel, reversed, 1);
	}
}
