/*
 * Control that pairs playout with sending on a channel: start brings up playout and then send, and
 * stop takes them down in reverse, send first and then playout.
 */
package org.webrtc.webrtcdemo;

import android.util.Log;

public class MobilePlayout implements Control {

	private final String TAG = "MobilePlayout";
	
	private void DoLog(String msg) {
		Log.d(TAG, msg);
	}
	
	@Override
	public String start(VoiceEngine vEngine, int channel) {
		String ret = "ok";
		if (vEngine.startPlayout(channel) != 0) {  
            DoLog("Failed startPlayout");
           	ret = "Failed startPlayout";
        }else {
           	DoLog("Success startPlayout");
           	// Send starts only after playout succeeds; if send fails, playout stays running and
           	// the result is "Failed startSend".
           	if(vEngine.startSend(channel) != 0) {  
           		DoLog("Failed startSend");
            	ret = "Failed startSend";
           	}else {
           		DoLog("Success startSend");
           	}
        }
		return ret;
	}

	@Override
	public String stop(VoiceEngine vEngine, int channel) {
		String ret = "ok";	
		if(vEngine.stopSend(channel) != 0) {
			DoLog("Failed stopSend");
			ret = "Failed stopSend";
		}else {
			DoLog("Success stopSend");
			// Playout is stopped only if stopping send succeeded.
			if(vEngine.stopPlayout(channel) != 0) {
				DoLog("Failed stopPlayout");
				ret = "Failed stopPlayout";
			}else {
				DoLog("Success stopPlayout");
			}
		}
		return ret;
	}

}
