package org.webrtc.webrtcdemo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WebRTC's voice engine binding, whose native library cannot be had. It moves no
 * audio; it keeps each channel's state and answers as an engine does: 0 on success, -1 on an
 * error. Every channel call fails on a channel that was never created (or was deleted), and
 * starting what already runs fails; stopping what does not run succeeds.
 */
public class VoiceEngine {
	private static final int LISTEN = 1, PLAYOUT = 2, SEND = 4;

	private final Map<Integer, Integer> channels = new HashMap<Integer, Integer>();
	private int nextChannel = 0;

	/** Agc settings: target level in -dBOv, digital compression gain in dB, limiter on/off. */
	public static class AgcConfig {
		AgcConfig(int targetLevelDbOv, int digitalCompressionGaindB, boolean limiterEnable) {
		}
	}

	/** Only the mode the app sets. */
	public enum AgcModes {
		ADAPTIVE_DIGITAL
	}

	/** Only the mode the app sets. */
	public enum NsModes {
		VERY_HIGH_SUPPRESSION
	}

	public synchronized int createChannel() {
		channels.put(nextChannel, 0);
		return nextChannel++;
	}

	public synchronized int deleteChannel(int channel) {
		return channels.remove(channel) == null ? -1 : 0;
	}

	private synchronized int start(int channel, int stream) {
		Integer running = channels.get(channel);
		if (running == null || (running & stream) != 0) return -1;
		channels.put(channel, running | stream);
		return 0;
	}

	private synchronized int stop(int channel, int stream) {
		Integer running = channels.get(channel);
		if (running == null) return -1;
		channels.put(channel, running & ~stream);
		return 0;
	}

	public int startListen(int channel) {
		return start(channel, LISTEN);
	}

	public int stopListen(int channel) {
		return stop(channel, LISTEN);
	}

	public int startPlayout(int channel) {
		return start(channel, PLAYOUT);
	}

	public int stopPlayout(int channel) {
		return stop(channel, PLAYOUT);
	}

	public int startSend(int channel) {
		return start(channel, SEND);
	}

	public int stopSend(int channel) {
		return stop(channel, SEND);
	}

	/** The volume goes from 0 to 255. */
	public int setSpeakerVolume(int volume) {
		return volume < 0 || volume > 255 ? -1 : 0;
	}

	public int setAgcConfig(AgcConfig config) {
		return config == null ? -1 : 0;
	}

	public int setAgcStatus(boolean enable, AgcModes mode) {
		return mode == null ? -1 : 0;
	}

	public int setNsStatus(boolean enable, NsModes mode) {
		return mode == null ? -1 : 0;
	}
}
