package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

/**
 * Wraps AudioManager for mute and speaker routing, with device-specific cases chosen from
 * Build.BRAND and Build.MODEL.
 */
public final class AudioRouter {
	private int mode;
	private String brand = null;
	private AudioManager audioManager;
	private String model = null;
	final String tag = "AudioManager";
	private Context context;

	public AudioRouter(Context context) {
		this.context = context;
		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		this.brand = Build.BRAND;
		// Spaces are removed so that a model such as "HUAWEI P6-C00" matches "HUAWEIP6-C00".
		this.model = Build.MODEL.replaceAll(" ", "");
		this.mode = 3;
		if (this.brand != null && (this.brand.equals("yusu") || this.brand.equals("yusuH701") || this.brand.equals("yusuA2") || this.brand.equals("qcom") || this.brand.equals("motoME525"))) {
			this.mode = 2;
		} else if (this.brand.equals("Huawei") && this.model.equals("HUAWEIP6-C00")) {
			this.mode = 0;
		} else if (this.brand.equals("Lenovo") && this.model.equals("LenovoA788t")) {
			this.mode = 2;
		} else if (this.brand.equals("Lenovo") && this.model.equals("LenovoA760")) {
			this.mode = 2;
		} else if (this.model.equals("MI2SC")) {
			this.mode = 2;
		} else if (this.brand.equals("ZTE") && (this.model.equals("ZTEV5S") || this.model.equals("ZTEN5S"))) {
			Log.d("AudioManager", "SetPlayoutSpeaker" + this.model);
			this.mode = 2;
		} else if (this.brand.equals("google")) {
			Log.d("AudioManager", "SetPlayoutSpeaker Nexus5");
			this.mode = 2;
		} else if (this.brand.equals("samsung") && this.model.equals("GT-I9508")) {
			Log.d("AudioManager", "SetPlayoutSpeaker samsung GT-I9508");
			this.mode = 2;
		}
	}

	/**
	 * Always returns 0, so the result carries no status.
	 */
	public final int setMicrophoneMute(boolean mute) {
		this.audioManager.setMicrophoneMute(mute);
		return 0;
	}

	public final boolean isMicrophoneMute() {
		return this.audioManager.isMicrophoneMute();
	}

	@SuppressLint({"InlinedApi"})
	public final int setPlayoutSpeaker(boolean speakerOn) {
		// Build.VERSION.SDK holds the API level as a string, and parseInt throws if it is not
		// numeric.
		int apiLevel = Integer.parseInt(Build.VERSION.SDK);
		Log.d("AudioManager", "SetPlayoutSpeaker apiLevel:" + apiLevel);
		if (3 == apiLevel || 4 == apiLevel) {
			// API levels 3 and 4 switch the speaker through the audio mode only.
			Log.d("AudioManager", "SetPlayoutSpeaker apiLevel 3 4:" + speakerOn);
			if (speakerOn) {
				// Mode 0 is MODE_NORMAL and 2 is MODE_IN_CALL, so the mapping here is the reverse
				// of the later branches.
				this.audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				this.audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
			return 0;
		} else if ((Build.BRAND.equals("Samsung") || Build.BRAND.equals("samsung")) && (5 == apiLevel || 6 == apiLevel || 7 == apiLevel)) {
			Log.d("AudioManager", "SetPlayoutSpeaker Samsung:" + speakerOn);
			if (speakerOn) {
				this.audioManager.setMode(AudioManager.MODE_IN_CALL);
			} else {
				// Speaker-off returns early here, so the shared setSpeakerphoneOn at the end is
				// not called a second time.
				this.audioManager.setSpeakerphoneOn(speakerOn);
				this.audioManager.setMode(AudioManager.MODE_NORMAL);
				return 0;
			}
		} else {
			Log.d("AudioManager", "phone BRAND:" + this.brand + " MODEL:" + this.model);
			if (speakerOn) {
				this.audioManager.setMode(AudioManager.MODE_IN_CALL);
			} else {
				this.audioManager.setMode(AudioManager.MODE_NORMAL);
			}
		}
		// Reached by every path except API 3 and 4 and the Samsung speaker-off case.
		this.audioManager.setSpeakerphoneOn(speakerOn);
		return 0;
	}

	public final boolean isSpeakerphoneOn() {
		return this.audioManager.isSpeakerphoneOn();
	}

	/**
	 * Turns the speaker off and restores normal mode, whatever the device.
	 */
	public final int resetSpeaker() {
		this.audioManager.setSpeakerphoneOn(false);
		this.audioManager.setMode(AudioManager.MODE_NORMAL);
		return 0;
	}
}
