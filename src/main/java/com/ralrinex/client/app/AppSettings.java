/*
 * Reads and writes login, teaching and first-view flags in preferences through PrefsUtils, with a
 * default supplied on every read. No method here clears isTeaching. isLogin is cleared by
 * clearLoginLater, which hands the write to ClearLoginTask on a background thread.
 */
package com.ralrinex.client.app;

import android.content.Context;

import com.ralrinex.library.support.PrefsUtils;

public final class AppSettings {
  public static String appCode = "10000";
  public static String channelCode = "13";

  public static void setTeaching(Context paramContext)
  {
    PrefsUtils.putValue(paramContext, "isTeaching", Boolean.valueOf(true));
  }

  public static void setLoginId(Context paramContext, String paramString)
  {
    PrefsUtils.putValue(paramContext, "loginId", paramString);
  }

  public static boolean isTeaching(Context paramContext)
  {
    return ((Boolean)PrefsUtils.getValue(paramContext, "isTeaching", Boolean.valueOf(false))).booleanValue();
  }

  public static void setLogin(Context paramContext)
  {
    PrefsUtils.putValue(paramContext, "isLogin", Boolean.valueOf(true));
  }

  public static void clearLoginLater(Context paramContext)
  {
    // The write runs on a new thread while this thread sleeps 300 ms. That gives the write time to
    // finish but does not wait for it; on interrupt the trace is printed and the method returns.
    new Thread(new ClearLoginTask(paramContext)).start();
    try
    {
      Thread.sleep(300L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }

  public static boolean isLogin(Context paramContext) {
    return ((Boolean)PrefsUtils.getValue(paramContext, "isLogin", Boolean.valueOf(false))).booleanValue();
  }

  public static String getLoginId(Context paramContext) {
    return (String)PrefsUtils.getValue(paramContext, "loginId", "");
  }

  /**
   * Stays true until markPointSeen has stored false.
   */
  public static boolean isFirstSeePoint(Context paramContext) {
    return ((Boolean)PrefsUtils.getValue(paramContext, "first_see_point", Boolean.valueOf(true))).booleanValue();
  }

  public static void markPointSeen(Context paramContext) {
    PrefsUtils.putValue(paramContext, "first_see_point", Boolean.valueOf(false));
  }
}
