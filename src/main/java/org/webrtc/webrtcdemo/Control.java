/*
 * Start or stop step for a channel; callers treat "ok" as success.
 */
package org.webrtc.webrtcdemo;

public interface Control {
	public String start(VoiceEngine vEngine, int channel);
	public String stop(VoiceEngine vEngine, int channel);
}
