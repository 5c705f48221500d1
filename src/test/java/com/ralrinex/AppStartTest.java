package com.ralrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.ui.AccountFragment;
import com.ralrinex.client.ui.CallFragment;
import com.ralrinex.client.ui.ContactFragment;
import com.ralrinex.client.ui.GuideActivity;
import com.ralrinex.client.ui.LoginActivity;
import com.ralrinex.client.ui.MainActivity;
import com.ralrinex.client.ui.TaskCenterFragment;
import com.ralrinex.standin.AppServer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the app starts as Android starts it (the Application the manifest
 * names, then the launcher activity), with the stand-in server on 127.0.0.1, and each screen it
 * reaches is printed with the texts it shows. With -Dstart.loggedIn=true it first logs in (guide,
 * login screen, QQ sign-in) and then starts again from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer();
        System.setProperty("ralrinex.server.url", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("ralrinex.server.url");
        server.stop();
    }

    @Test
    public void startsFromTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationContext);
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        if (Boolean.getBoolean("start.loggedIn")) {
            logIn(guide);
            assertEquals(MainActivity.class, launch().getClass());
        }
    }

    @Test
    public void logsInFromTheGuideAndOpensMain() throws Exception {
        Activity main = logIn(launch());
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppSettings.isLogin(main));
        assertEquals(MainActivity.class, launch().getClass());
    }

    @Test
    public void mainTabsKeypadAndPanel() throws Exception {
        MainActivity main = (MainActivity) logIn(launch());
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(0);
        View keyboard = main.findViewById(R.id.ll_keyboard);
        assertTrue(shown(main, CallFragment.class) && keyboard.isShown());
        bar.getChildAt(0).performClick();
        assertFalse(keyboard.isShown());
        bar.getChildAt(0).performClick();
        assertTrue(keyboard.isShown());
        main.findViewById(R.id.btn_keyboard_5).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
        main.findViewById(R.id.ll_keyboard_hide).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom).getVisibility());
        Class<?>[] tabs = { CallFragment.class, ContactFragment.class, TaskCenterFragment.class, AccountFragment.class };
        for (int i = 3; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            idle();
            assertTrue(tabs[i].getSimpleName(), shown(main, tabs[i]));
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void mainIntentsAndDoubleBack() throws Exception {
        MainActivity main = (MainActivity) logIn(launch());
        Bundle extras = new Bundle();
        extras.putString("INDEX", TaskCenterFragment.class.toString());
        ApplicationContext.openMain(main, extras);
        assertTrue(shown((MainActivity) show(nextStarted()), TaskCenterFragment.class));
        Bundle ended = new Bundle();
        ended.putInt("CALL_STATE", 3);
        ApplicationContext.openMain(main, ended);
        show(nextStarted());
        assertEquals(1, shareDialogs());
        ApplicationContext.openMain(main, ended);
        show(nextStarted());
        assertEquals("once a day", 1, shareDialogs());
        final int[] exits = { 0 };
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(0, exits[0]);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("a second Back within 1.5 s leaves the app", 1, exits[0]);
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private static int shareDialogs() {
        int count = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog.findViewById(R.id.iv_share_qq) != null ? 1 : 0;
        }
        return count;
    }

    private static boolean shown(MainActivity main, Class<?> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the launcher activity and follows the screens it opens until one stays. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            screen = show(next);
        }
        return screen;
    }

    /** Guide start button, then the login screen's QQ sign-in; returns the screen that follows. */
    static Activity logIn(Activity guide) throws Exception {
        guide.findViewById(R.id.btn_guide_start).performClick();
        Intent toLogin = nextStarted();
        assertNotNull(toLogin);
        Activity login = show(toLogin);
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.qq_login).performClick();
        for (int i = 0; i < 500 && !login.isFinishing(); i++) {
            idle();
        }
        assertEquals(11, shadowOf(login).getResultCode());
        System.out.println("[start] login result " + shadowOf(login).getResultCode());
        shadowOf(guide).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return show(nextStarted());
    }

    private static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 30; i++) {
            idle();
        }
        Set<String> texts = new LinkedHashSet<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] " + activity.getClass().getSimpleName() + ": " + texts);
        return activity;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Thread.sleep(10);
    }

    private static void collectTexts(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
