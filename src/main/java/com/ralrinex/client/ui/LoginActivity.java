/*
 * Hosts the login flow by swapping three fragments in the fl_content container through a
 * FragmentNavigator: an options screen, a phone/password screen and a code-verification screen.
 * The verification screen serves register, password recovery and binding. The fragments call back
 * through the listener interfaces this activity implements. Each callback either replaces the
 * shown fragment or ends in finishLogin, which records the login and finishes with result 11. QQ
 * login goes through the Tencent SDK: startQqLogin disables the QQ button, the SDK reports to a
 * QqLoginListener, and handleQqLoginResult turns the response into a QqLoginTask whose outcome
 * arrives on this activity's handler.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.task.QqLoginTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.library.base.BaseActivity;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.library.support.FragmentNavigator;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginNavListener,
        PhoneLoginListener, LoginResultListener {

    Context context;
    private FrameLayout contentLayout;
    /**
     * Read from the "TYPE" extra in onCreate. 0 shows the options screen; any other value opens
     * the verify screen in BIND mode, and 1 also makes back finish at once.
     */
    private int loginType = 0;

    FragmentNavigator fragmentSwitcher = null;
    /**
     * Index order matters: 0 is the options screen, 1 the phone login and 2 the verify screen, and
     * the methods below pick fragments by these indices.
     */
    private final Class[] fragmentClasses = { LoginAllFragment.class,
            LoginPhoneFragment.class, LoginVerifyFragment.class };

    /**
     * Passed to QqLoginTask together with context, so the QQ login result comes back through
     * LoginHandler.
     */
    Handler handler = new LoginHandler(this);
    private Tencent tencent;

    // Parses the QQ login response and requests the app login with its openid and token
    static void handleQqLoginResult(LoginActivity activity, String response) {
        // ret starts at 1, so a response without a "ret" key counts as a failure and sends no
        // request; only ret == 0 goes on to the app login.
        int ret = 1;
        // Any JSON error, such as a missing openid or access_token, lands in the catch, which
        // makes the QQ button clickable again so the user can retry.
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("ret")) {
                ret = json.getInt("ret");
            }
            if (ret == 0) {
                String openId = json.getString("openid");
                String accessToken = json.getString("access_token");
                List<NameValuePair> values = new ArrayList<NameValuePair>();
                values.add(new BasicNameValuePair("Openid", openId));
                values.add(new BasicNameValuePair("Token", accessToken));
                values.add(new BasicNameValuePair("A", "1"));
                // Device is the model and brand joined by "--", e.g. model "X1" and brand "acme"
                // give "X1--acme".
                values.add(new BasicNameValuePair("Device", Build.MODEL + "--" + Build.BRAND));
                // addBaseParams returns the list to send, so its result replaces values.
                values = RequestParams.addBaseParams(values);
                new QqLoginTask(activity.context, activity.handler, values).run();
            }
        } catch (Exception ex) {
            ((LoginAllFragment) activity.fragmentSwitcher.findFragment(LoginAllFragment.class))
                    .setQqLoginClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK instance exists only after onCreate; forwarding the result lets the SDK complete
        // the QQ authorization that startQqLogin began.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In bind mode (loginType 1), or with an empty back stack, back sets result 10 and
        // finishes; super.onBackPressed still runs afterwards.
        if (loginType == 1 || fragmentSwitcher.getFragmentManager().getBackStackEntryCount() == 0) {
            this.setResult(10);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        context = this;

        fragmentSwitcher = new FragmentNavigator(this);
        // Hides all three fragment classes first so that only the one shown next is visible.
        fragmentSwitcher.hideFragments(fragmentClasses);

        loginType = getIntent().getIntExtra("TYPE", 0);
        if (loginType != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "BIND");
            fragmentSwitcher.replaceFragment(R.id.fl_content, fragmentClasses[2], bundle);
        } else {
            fragmentSwitcher.showFragment(R.id.fl_content, fragmentClasses[0]);
        }
        // Created after the first fragment is shown; startQqLogin and onActivityResult both use
        // this instance.
        tencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void showPhoneLogin() {
        fragmentSwitcher.replaceFragment(R.id.fl_content, fragmentClasses[1], null);
    }

    @Override
    public final void startQqLogin() {
        ((LoginAllFragment) fragmentSwitcher.findFragment(LoginAllFragment.class))
                .setQqLoginClickable(false);
        // The QQ button was just made unclickable so repeated taps cannot start a second SDK
        // login; "get_user_info" is the permission scope requested.
        tencent.login(this, "get_user_info", new QqLoginListener(this));
    }

    @Override
    public final void showVerifyForAction(String action) {
        // Pops the top back-stack entry, then shows the verify screen with the given action, e.g.
        // "FIND" when the phone screen asks for password recovery.
        fragmentSwitcher.getFragmentManager().popBackStack();
        Bundle bundle = new Bundle();
        bundle.putString("ACTION", action);
        fragmentSwitcher.replaceFragment(R.id.fl_content, fragmentClasses[2], bundle);
    }

    @Override
    public final void showRegister() {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION", "REG");
        fragmentSwitcher.replaceFragment(R.id.fl_content, fragmentClasses[2], bundle);
    }

    /**
     * Shared end of every success path. It stores the logged-in flag and key id in AppSettings,
     * then finishes with result 11, which callers can tell apart from the 10 of a cancel.
     */
    final void finishLogin(String keyId) {
        ToastUtil.showCustomToast(this, "登录成功!");
        AppSettings.setLogin(this);
        AppSettings.setLoginId(this, keyId);
        this.setResult(11);
        this.finish();
    }

    @Override
    public final void completeLogin(String keyId) {
        finishLogin(keyId);
    }

    @Override
    public final void completeBind(String keyId) {
        // Binding ends the same way as a login.
        finishLogin(keyId);
    }

    @Override
    public final void goBackFromVerify() {
        // Pops one back-stack entry to leave the verify screen.
        fragmentSwitcher.getFragmentManager().popBackStack();
    }
}
