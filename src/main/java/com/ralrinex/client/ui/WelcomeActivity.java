/*
 * Splash screen that adds a hidden ad banner, initialises the ad SDK and, 500 ms later, runs
 * WelcomeRunnable, which routes through the open methods. onCreate reads the login and guide flags
 * right after posting. The runnable goes through the main thread's queue, so it runs after
 * onCreate returns and both flags are set by then. A login whose account is absent from the local
 * UserDao is treated as logged out.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.pellano.aos.AdInitializer;
import com.pellano.aos.overlay.AdBanner;
import com.pellano.aos.overlay.AdDisplayManager;
import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.UserDao;
import com.ralrinex.library.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    Context context;
    AdBanner adBanner;
    ViewGroup adContainer;
    /**
     * Volatile, so a read on another thread sees the latest write.
     */
    volatile boolean firstLaunch = false;
    volatile boolean loggedIn = false;

    static void showAd(WelcomeActivity activity) {
        // prepare is called before show on the same shared manager instance.
        AdDisplayManager.getInstance(activity.context).prepare();
        AdDisplayManager manager = AdDisplayManager.getInstance(activity.context);
        manager.show(activity.adBanner, new WelcomeCallback(activity));
    }

    static void startMain(WelcomeActivity activity) {
        activity.getApplication();
        ApplicationContext.openMain(activity.context, null);
        activity.finish();
    }

    /**
     * Unlike the other routes, this does not finish the splash, so it stays on the back stack.
     */
    static void startLogin(WelcomeActivity activity) {
        activity.getApplication();
        ApplicationContext.openLogin(activity.context);
    }

    static void startGuide(WelcomeActivity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
        activity.finish();
    }

    final void openHome() {
        startMain(this);
    }

    final void openLoginPage() {
        startLogin(this);
    }

    final void openGuide() {
        startGuide(this);
    }

    /** Logged in without VIP: home, with the VIP page on top of it. */
    final void openVipPage() {
        ApplicationContext.openMain(context, null);
        startActivity(new Intent(this, VipInfoActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 11 opens home and closes the splash, 10 only closes it, and any other code leaves
        // it open.
        if (resultCode == 11) {
            getApplication();
            ApplicationContext.openMain(this, null);
            finish();
        } else if (resultCode == 10) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The app is restarted after the default back handling.
        super.onBackPressed();
        getApplication();
        ApplicationContext.restartApp(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        context = this;
        adBanner = new AdBanner(this, MainActivity.class);
        adContainer = (ViewGroup) findViewById(R.id.ll_youmi_ad_content);
        adContainer.addView(adBanner.getView());
        adContainer.setVisibility(View.GONE);

        AdInitializer.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET");
        new Handler().postDelayed(new WelcomeRunnable(this), 500);

        loggedIn = AppSettings.isLogin(this);
        // isTeaching is set once the guide has been shown (GuideActivity).
        firstLaunch = !AppSettings.isTeaching(this);
        if (loggedIn) {
            String acc = AppSettings.getLoginId(this);
            // A null login id also counts as not logged in.
            boolean accExists = acc != null && new UserDao().queryOne(
                    "account", acc) != null;
            if (!accExists) {
                loggedIn = false;
            }
        }

    }

}
