package com.ralrinex.client.app;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts this test subclass in place of the manifest's ApplicationContext: before the
 * app's own onCreate reads them, it gives the emulated phone what a phone has, a device id (IMEI),
 * a connected network that names its type (WIFI), and a call log (CallLogProvider). External
 * storage stays the folder the app took once per process (Robolectric gives each test another).
 */
public class TestApplicationContext extends ApplicationContext {
    @Override
    public void onCreate() {
        shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get((String) ReflectionHelpers.getStaticField(ApplicationContext.class, "externalDir")));
        super.onCreate();
    }
}
