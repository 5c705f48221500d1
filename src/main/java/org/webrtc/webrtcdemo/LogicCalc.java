/*
 * Runs the start or stop of each control in a list on one channel, where op 0 means start and any
 * other value means stop.
 */
package org.webrtc.webrtcdemo;

import java.util.ArrayList;
import java.util.List;

public class LogicCalc {
	/**
	 * Stops at the first result that is not "ok", undoes the controls already done in reverse
	 * order, and returns that failure; e.g. with three controls where the second fails, only the
	 * first is undone.
	 */
	public static String and(VoiceEngine vEngine,
			int channel,
			List<Control> controls,
			int op) {
		Control[] test = controls.toArray(new Control[controls.size()]);
		for (int i = 0; i < test.length; i++) {
			String ret = "";
			if(0 == op) { 				
				ret = test[i].start(vEngine, channel);
			}else {
				ret = test[i].stop(vEngine, channel);
			}
			if(ret.compareTo("ok") != 0) {
				// Step back past the failed control so only completed ones are reversed.
				i--;
				for(;i>=0;i--) {
					if(0 == op) {
						test[i].stop(vEngine, channel);
					}else {
						test[i].start(vEngine, channel);
					}
				}
				return ret;
			}
		}
		return "ok";
	}
	
	/**
	 * Runs every control even after failures and joins the failure strings with "&"; e.g. two
	 * failures give "a&b".
	 */
	public static String or(VoiceEngine vEngine,
			int channel,
			List<Control> controls,
			int op) {
		List<String> list = new ArrayList<String>();
		Control[] test = controls.toArray(new Control[controls.size()]);
		for (int i=0; i<test.length; i++) {
			String ret = "";
			if(0 == op) { 				
				ret = test[i].start(vEngine, channel);
			}else {
				ret = test[i].stop(vEngine, channel);
			}
			if(ret.compareTo("ok") != 0)
				list.add(ret);
		}
		return orValue(list);
	}
	
	public static String orValue(List<String> list) {
			String ret = "";
			String[] v = list.toArray(new String[list.size()]);
			for (int i=0; i<v.length; i++) {
				if((v[i].compareTo("ok")) != 0) {
					ret = ret + v[i] + "&";
				}
			}
			// No failures collected yields "ok"; otherwise the trailing "&" is dropped.
			if(ret.compareTo("") == 0)
				ret = "ok";
			else
				ret = ret.substring(0, ret.length() - 1);
			return ret;
	}
}
