/*
 * Application subclass that, on creation, stores itself in a static field and caches screen
 * metrics, hardware and subscriber identifiers, and package version info in public fields. It then
 * initializes the Volley helper and ActiveAndroid. Other code reads these values through
 * getInstance(), which returns null until onCreate has run. ActiveAndroid is disposed again in
 * onTerminate.
 */
package com.ralrinex.library.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.activeandroid.ActiveAndroid;
import com.ralrinex.library.support.VolleyHelper;

public class BaseApplication extends Application {
    private static BaseApplication instance = null;

    /**
     * The identifier fields start as empty strings so that the checks in onCreate fetch them;
     * after that they hold whatever the system services returned.
     */
    public String deviceId = "";
    public String subscriberId = "";
    public String macAddress = "";

    public int screenWidth;      //屏幕宽
    public int screenHeight;     //屏幕高
    public float density;        //屏幕密度

    public String versionName;//版本名
    public int versionCode; //版本号

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        density = getResources().getDisplayMetrics().density;

        // Each identifier is queried only when it is null or empty; because the fields start
        // empty, the first onCreate queries all three.
        if (macAddress == null || macAddress.equals("")) {
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        }

        if (deviceId == null || deviceId.equals("")) {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }

        if (subscriberId == null || subscriberId.equals("")) {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = telephonyManager.getSubscriberId();
        }

        // A failed version lookup is swallowed, leaving versionName null and versionCode 0.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {

        }

        VolleyHelper.init(this);

        ActiveAndroid.initialize(this);
    }
    
    @Override
    public void onTerminate() {
    	super.onTerminate();
    	
    	ActiveAndroid.dispose();
    }
    
}
