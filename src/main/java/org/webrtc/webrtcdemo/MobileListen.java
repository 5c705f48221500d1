/*
 * Control that starts or stops listening on a channel through the voice engine, logging each
 * outcome and turning a failed engine call into a message.
 */
package org.webrtc.webrtcdemo;

import android.util.Log;

public class MobileListen implements Control {

	private final String TAG = "MobileListen";
	
	private void DoLog(String msg) {
		Log.d(TAG, msg);
	}
	
	@Override
	public String start(VoiceEngine vEngine, int channel) {
		String ret = "ok";
		// Any nonzero return from the engine counts as a failure.
		if (vEngine.startListen(channel) != 0) {  
            DoLog("failed startListen");
           	ret = "failed startListen";
        }else {
           	DoLog("success startListen");
        }
		return ret;
	}

	@Override
	public String stop(VoiceEngine vEngine, int channel) {
		String ret = "ok";	
		if(vEngine.stopListen(channel) != 0) {
			DoLog("Failed stopListen");
			ret = "Failed stopListen";
		}else {
			DoLog("success stopListen");
		}
		return ret;
	}

}
