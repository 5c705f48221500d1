/*
 * Control that sets up voice processing on the engine: it calls setPlayoutSpeaker(false) on the
 * audio router, sets speaker volume, then turns on AGC and noise suppression, stopping at the
 * first call that fails. The send codec and the volume are held as fields, and start reads only
 * the volume. Stop does nothing and always returns "ok".
 */
package org.webrtc.webrtcdemo;

import android.content.Context;
import android.util.Log;

import app.audio.AudioRouter;

public class VoiceStream implements Control {

	private final String TAG = "VoiceStream";
	private int sendCodec = 11;
	/**
	 * Passed to setSpeakerVolume on each start, so a new level must be set before start to take
	 * effect.
	 */
	private int volumeLevel = 255;
	private AudioRouter WebRTCAudioDevice = null;
	
	public VoiceStream(Context context) {
		WebRTCAudioDevice = new AudioRouter(context);
	}
	
	private void DoLog(String msg) {
		Log.d(TAG, msg);
	}
	
	public int getSendCodec() {
		return sendCodec;
	}

	public void setSendCodec(int sendCodec) {
		this.sendCodec = sendCodec;
	}

	public void setVolumeLevel(int volumeLevel) {
		this.volumeLevel = volumeLevel;
	}

	@Override
	public String start(VoiceEngine vEngine, int channel) {
		String ret = "ok";
		WebRTCAudioDevice.setPlayoutSpeaker(false);
		
		// Each else-if runs only when the previous call returned 0, so the first nonzero return
		// decides the failure message.
		if (vEngine.setSpeakerVolume(volumeLevel) != 0) {
            DoLog("Failed setSpeakerVolume");
           	ret = "Failed setSpeakerVolume";
        }
		// WebRTC AGC
		else if (vEngine.setAgcConfig(new VoiceEngine.AgcConfig(
				3, 9, true)) != 0) {
		    DoLog("Failed setAgcConfig");
		    ret = "Failed setAgcConfig";
		}else if (vEngine.setAgcStatus(true, VoiceEngine.AgcModes.ADAPTIVE_DIGITAL)
						!= 0) {
		    DoLog("Failed setAgcStatus");
		    ret = "Failed setAgcStatus";
		}
		// WebRTC NS
		else if (vEngine.setNsStatus(true, VoiceEngine.NsModes.VERY_HIGH_SUPPRESSION)
						!= 0) {
		    DoLog("Failed setNsStatus");
		    ret = "Failed setNsStatus";
		}
		
		return ret;
	}

	@Override
	public String stop(VoiceEngine vEngine, int channel) {
		String ret = "ok";
		
		return ret;
	}

}
