package com.ralrinex.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void loginFlagsPersistAndClear() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppSettings.isLogin(context));
        AppSettings.setLogin(context);
        AppSettings.setLoginId(context, "42");
        assertTrue(AppSettings.isLogin(context));

        AppSettings.clearLoginLater(context);
        assertFalse(AppSettings.isLogin(context));
        assertEquals("42", AppSettings.getLoginId(context));

        assertTrue(AppSettings.isFirstSeePoint(context));
        AppSettings.markPointSeen(context);
        assertFalse(AppSettings.isFirstSeePoint(context));
    }
}
