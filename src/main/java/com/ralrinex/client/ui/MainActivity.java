/*
 * Runs the main screen: a four-tab bar drives a FragmentNavigator over the dial, contacts,
 * task-center and account fragments. onCreate asks the application object to auto-login and open
 * downloads, adds the tab bar, starts an update check and a notice request on MainHandler, and
 * shows the dial tab. It then applies any tab index from the intent and registers for push.
 * Reselecting the dial tab flips tabBarShown, swaps the first tab's icon and tells CallFragment to
 * show or hide its keyboard. Fragments report dock and toggle changes back through setPanelState.
 * Back must be pressed twice within 1500 ms to exit.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.task.ActiveNoticeRequest;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.SystemUpdateTask;
import com.ralrinex.client.widget.OnTabSelectedListener;
import com.ralrinex.client.widget.TabHostBar;
import com.ralrinex.library.base.BaseActivity;
import com.ralrinex.library.util.DateUtil;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.library.support.FragmentNavigator;
import com.ralrinex.library.support.UpdateInfo;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;

/**
 * <p>
 * 主界面
 * </p>
 */
public class MainActivity extends BaseActivity implements PanelStateListener, OnTabSelectedListener {

    Context activity;
    UpdateInfo tabSwitchHelper;

    private TabHostBar tabBar;
    private ViewGroup bottomContainer;
    private CallFragment callFragment;
    /**
     * Time of the last unconfirmed back press in milliseconds; 0 means no press is pending.
     */
    private long lastBackPressTime;

    /**
     * Mirrors the dial tab's toggle. true makes updateTabIcon pick tab_calllogs_checked_down and
     * is passed to CallFragment.setKeyboardShown.
     */
    private boolean tabBarShown = true;
    private FragmentNavigator fragmentSwitcher = null;

    /**
     * Order matches tabIcons and tabTitles: index i in each array describes the same tab.
     */
    private final Class[] fragmentClasses = { CallFragment.class, ContactFragment.class,
            TaskCenterFragment.class, AccountFragment.class };

    private int[] tabIcons = { R.drawable.selector_check_dial, R.drawable.selector_check_contact,
            R.drawable.selector_check_find, R.drawable.selector_check_more };

    private int[] tabTitles = { R.string.dial, R.string.contact, R.string.find, R.string.more };

    private Handler handler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        ((ApplicationContext) getApplicationContext()).autoLogin(this);
        ((ApplicationContext) getApplicationContext()).openDownloads(this);
        activity = this;
        bottomContainer = (ViewGroup) findViewById(R.id.ll_bottom);

        fragmentSwitcher = new FragmentNavigator(this);
        fragmentSwitcher.hideFragment(fragmentClasses[1]);

        tabBar = new TabHostBar(this, tabIcons, tabTitles);
        tabBar.setBackground(getResources().getDrawable(R.color.blue_tab));
        tabBar.setOnTabSelectedListener(this);
        bottomContainer.addView(tabBar, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
        RequestParams.addBaseParams(values);
        new SystemUpdateTask(this, handler, values).run();
        // Shows the dial tab first, which also captures callFragment for onTabReselected.
        showTab(0);
        // Runs after the default tab is shown, so an INDEX extra can override it.
        handleIntentIndex();
        values = new ArrayList<NameValuePair>();
        RequestParams.addAuthParams(values);
        new ActiveNoticeRequest(activity, handler, values).run();
        XGPushManager.registerPush(this, new PushRegisterCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            fragmentSwitcher.removeFragments(fragmentClasses);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bKeyUsed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or the first press after an exit, shows a toast and starts the 1500
            // ms window.
            if (lastBackPressTime <= 0) {
                ToastUtil.showCustomToast(this, "再点一次返回键退出说吧免费电话");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // E.g. presses at 10000 and 11200 ms are 1200 apart and exit; presses at 10000 and
                // 12000 are 2000 apart, so the toast shows again and the window restarts from
                // 12000.
                if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                    lastBackPressTime = 0;
                    // The timer is reset before restartApp, then default back handling decides the
                    // return value.
                    ApplicationContext.restartApp(activity);
                    bKeyUsed = super.onKeyDown(keyCode, event);
                } else {
                    ToastUtil.showCustomToast(this, "再点一次返回键退出说吧免费电话");
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        } else {
            bKeyUsed = super.onKeyDown(keyCode, event);
        }
        return bKeyUsed;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the stored intent so that handleIntentIndex reads the new extras instead of the
        // launch ones.
        this.setIntent(newIntent);
        handleIntentIndex();
    }

    private void handleIntentIndex() {
        if (this.getIntent().getExtras() != null) {
            // INDEX is compared with Class.toString(), which is "class " plus the fully qualified
            // name, e.g. "class com.ralrinex.client.ui.ContactFragment".
            String tabIndex = this.getIntent().getExtras().getString("INDEX", "");
            if (!tabIndex.equals("")) {
                for (int i = 0; i < fragmentClasses.length; i++) {
                    if (fragmentClasses[i].toString().equals(tabIndex)) {
                        // All tabs are hidden before the match is shown; an INDEX matching no
                        // class changes nothing.
                        fragmentSwitcher.hideFragments(fragmentClasses);
                        showTab(i);
                        break;
                    }
                }

            } else if (this.getIntent().getExtras().getInt("CALL_STATE") > 1) {
                // Reached when INDEX is absent or empty and CALL_STATE exceeds 1 (a missing key
                // reads as 0). The share dialog is then shown at most once per formatted date,
                // tracked under "share_today".
                AppDataDao dataDao = new AppDataDao();
                String today = DateUtil.formatDate(new Date());
                String lastShareDate = dataDao.getData("share_today");
                // null means the dialog was never shown, so the first qualifying call shows it.
                if (lastShareDate == null || !lastShareDate.equals(today)) {
                    ApplicationContext.getInstance2().showShareDialog(activity);
                    dataDao.setData("share_today", today);
                }
            }
        }
    }

    private void updateTabIcon(boolean checked) {
        if (checked) {
            tabBar.setFirstTabIcon(R.drawable.tab_calllogs_checked_down);
        } else {
            tabBar.setFirstTabIcon(R.drawable.tab_calllogs_checked_up);
        }
    }

    private void showTab(int index) {
        Fragment fragment = fragmentSwitcher.showFragment(R.id.fl_content, fragmentClasses[index]);
        if (index == 0) {
            // Keeps the dial fragment so that onTabReselected can toggle its keyboard.
            callFragment = (CallFragment) fragment;
        }
        tabBar.selectTab(index);
    }

    @Override
    public final void onTabSelected(int index) {
        // Shows the chosen fragment; leaving the dial tab clears the toggle and gives the first
        // tab its unchecked icon.
        fragmentSwitcher.showFragment(R.id.fl_content, fragmentClasses[index]);
        if (index != 0) {
            tabBarShown = false;
            tabBar.setFirstTabIcon(R.drawable.tab_calllogs_unchecked);
        }
    }

    @Override
    public final void onTabReselected(int index) {
        if (index == 0) {
            // Only the dial tab reacts to reselection: each tap flips the toggle, e.g. true
            // becomes false, which picks the up icon and hides the keyboard.
            tabBarShown = !tabBarShown;
            this.updateTabIcon(tabBarShown);
            // Relies on callFragment having been set by showTab(0) in onCreate.
            callFragment.setKeyboardShown(tabBarShown);
        }
    }

    @Override
    public final void setPanelState(boolean dockHidden, boolean tabSelected) {
        // dockHidden controls only the bottom bar's visibility, while tabSelected separately
        // drives the toggle icon.
        if (dockHidden) {
            if (bottomContainer.getVisibility() != View.GONE) {
                bottomContainer.setVisibility(View.GONE);
            }
        } else {
            if (bottomContainer.getVisibility() != View.VISIBLE) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
        }
        // The icon is redrawn only when the reported state differs from the current toggle.
        if (tabBarShown != tabSelected) {
            tabBarShown = tabSelected;
            this.updateTabIcon(tabSelected);
        }
    }
}
