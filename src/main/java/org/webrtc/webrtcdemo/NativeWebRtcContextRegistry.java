/*
 * Loads the JNI library and registers or unregisters an Android context natively.
 */
package org.webrtc.webrtcdemo;

import android.content.Context;

public class NativeWebRtcContextRegistry {
  static {
    System.loadLibrary("livecomtalk-jni");
  }

  public native void register(Context context);

  public native void unRegister();
}
