/*
 * Application object that sets up process-wide services in onCreate and offers static helpers for
 * moving between screens. onCreate installs crash logging, the update save path, request
 * parameters, a one-time attribution database task, contacts and image settings, using folders
 * under external storage. autoLogin restores the logged-in User from the stored login id and the
 * local database, and getLoginUser returns it until logout clears it. The static instance set in
 * the constructor lets logout reach that user from any context.
 */
package com.ralrinex.client.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrinex.R;
import com.ralrinex.client.util.AppConfig;
import com.ralrinex.client.init.AttributionInitTask;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.ShareContentTask;
import com.ralrinex.client.task.WallConfigTask;
import com.ralrinex.client.contact.ContactManager;
import com.ralrinex.client.db.User;
import com.ralrinex.client.db.UserDao;
import com.ralrinex.client.ui.CallToHerActivity;
import com.ralrinex.client.ui.LoginActivity;
import com.ralrinex.client.ui.MainActivity;
import com.ralrinex.client.ui.WelcomeActivity;
import com.ralrinex.library.support.ImageUtils;
import com.ralrinex.library.support.NetworkUtil;
import com.ralrinex.library.support.RequestManager;
import com.ralrinex.library.support.UpdateInfo;
import com.ralrinex.library.support.UpdateManager;
import com.ralrinex.library.base.BaseApplication;
import com.ralrinex.library.base.CrashHandler;
import com.ralrinex.library.util.Logger;
import com.ralrinex.library.widget.ActionDialog;
import com.ralrinex.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class ApplicationContext extends BaseApplication {
    /**
     * Set when Android constructs the application object, before any component of the process
     * runs.
     */
    private static ApplicationContext instance2;
    /**
     * Read once at class load. Each directory below is a path string built under it, and nothing
     * here creates the folders.
     */
    private static String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private final String baseDir = externalDir + "/shuobar/";
    private final String logDir = baseDir + "log/";
    private final String crashLogName = "crash_report.log";
    private final String versionDir = baseDir + "version/";
    private final String downloadDir = baseDir + "download/";
    private final String picDir = baseDir + "pic/";
    private User user;

    public ApplicationContext() {
        instance2 = this;
    }

    public static ApplicationContext getInstance2() {
        return instance2;
    }
    

    public static void restartApp(Context context) {
        // If restartPackage throws, the exception is dropped and System.exit is skipped, so the
        // process keeps running.
        try {
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
			activityMgr.restartPackage(context.getPackageName());
			System.exit(0);
        } catch (Exception e) {
        }
    }
    
    /**
     * index goes into the INDEX extra; the share dialog passes 0 for QQ, 1 for Weixin, 2 for Weibo
     * and 3 for circle.
     */
    public static void openWxEntry(Context context, int index) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("INDEX", index);
        context.startActivity(intent);
    }

    public static void openMain(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void fetchData(Context context, Handler updateHandler, UpdateInfo update, boolean hasUI) {
        UpdateManager.getInstance().checkUpdate(context, updateHandler, update, hasUI);
    }

    /**
     * Takes the phone first, then the name. At least two strings are needed, or bundle[1] throws
     * ArrayIndexOutOfBoundsException; otherwise it always returns true.
     */
    public static boolean callHer(Context context, String... bundle) {
        Bundle phone = new Bundle();
        phone.putString("PHONE", bundle[0]);
        phone.putString("NAME", bundle[1]);
        Intent intent = new Intent(context, CallToHerActivity.class);
        intent.putExtras(phone);
        context.startActivity(intent);
        return true;
    }

    /**
     * context must be an Activity or the cast fails. The result comes back to that activity's
     * onActivityResult with request code 10.
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("TYPE", 0);
        ((Activity) context).startActivityForResult(intent, 10);
    }

    /**
     * Forgets the logged-in user and starts over from the splash in a new task, which routes to
     * login once the stored login is cleared.
     */
    public static void logout(Context context) {
        if (instance2 != null) {
            instance2.user = null;
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        // CLEAR_TASK removes the existing back stack, so Back cannot return to screens of the old
        // session; it only takes effect together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public final User getLoginUser() {
        return this.user;
    }

    public final String getPicDir() {
        return this.picDir;
    }

    /**
     * Looks up the stored login id as an account in the local user table. On a match it caches the
     * user, sets the request session from the id and stored password, loads AppConfig, then runs
     * the share-content and wall-config tasks. When no row matches it returns false and leaves the
     * cached user as it was.
     */
    public final boolean autoLogin(Context context) {
        String loginId = AppSettings.getLoginId(context);
        User user = new UserDao().queryOne("account", loginId);
        if (user != null) {
            this.user = user;
            RequestParams.setSession(loginId, user.getPassword());
            AppConfig.init(context);
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            RequestParams.addAuthParams(params);
            // run() is called directly, so both tasks execute in turn on the calling thread and
            // share the same params list.
            new ShareContentTask(params).run();
            new WallConfigTask(params).run();
            return true;
        }
        return false;
    }

    public final void openDownloads(Context context) {
        TaskAppManager.startSession(context, downloadDir);
    }

    /**
     * Each of the four icons opens the share screen with its own index and then dismisses this
     * dialog; the dialog is returned already shown.
     */
    public final ActionDialog showShareDialog(Context context) {
        ActionDialog dialog = new ActionDialog(context);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_share_content, null);
        content.findViewById(R.id.iv_share_qq).setOnClickListener(new ShareQqClickListener(this, context, dialog));
        content.findViewById(R.id.iv_share_weixin).setOnClickListener(new ShareWeixinClickListener(this, context, dialog));
        content.findViewById(R.id.iv_share_weibo).setOnClickListener(new ShareWeiboClickListener(this, context, dialog));
        content.findViewById(R.id.iv_share_circle).setOnClickListener(new ShareCircleClickListener(this, context, dialog));
        dialog.hideBottomBar();
        dialog.setCustomView(content);
        dialog.show();
        return dialog;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init();
        
        // CrashHandler gets the log folder and file name built above. It is installed before the
        // rest of the setup steps.
        CrashHandler crashHandler = CrashHandler.init(logDir, crashLogName);
        crashHandler.install(getApplicationContext());

        UpdateManager.getInstance().setSavePath(versionDir);
        
        // versionName, deviceId, subscriberId, macAddress, screenWidth and screenHeight are not
        // declared here and come from BaseApplication.
        RequestParams.setAppParams("100000", "13", versionName, NetworkUtil.getNetworkType(this));
        RequestParams.setDeviceParams(deviceId, subscriberId, macAddress);

        // The name check stops a second attribution task from being submitted while one named
        // 20010 is registered with RequestManager.
        if (RequestManager.getInstance().findTaskByName("20010") == null) {
            AttributionInitTask task = new AttributionInitTask(this);
            RequestManager.getInstance().submit("20010", task);
        }

        ContactManager.getInstance().init(this);
        ImageUtils.init2(this, screenWidth, screenHeight, picDir);
    }
}
