/*
 * Provides one verification form for registration, password recovery and binding, chosen by the
 * "ACTION" argument. onActivityCreated maps the action to a title, a request type and a success
 * message. "REG" gives type "phone_reg", while "FIND" and "BIND" both give "find". The get-code
 * button sends a SendCodeTask for the phone and type. The submit button checks the phone, the
 * password, the matching confirmation and that the password section is visible, then sends a
 * LoginCheckRequest. Both requests report to VerifyHandler and disable both buttons until
 * restoreButtons is called.
 */
package com.ralrinex.client.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinex.R;
import com.ralrinex.client.task.LoginCheckRequest;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.SendCodeTask;
import com.ralrinex.library.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginVerifyFragment extends Fragment implements View.OnClickListener {

    boolean passwordValid = false;
    boolean phoneValid = false;
    /**
     * Success message chosen per action in onActivityCreated; it stays empty for an unrecognised
     * action.
     */
    String hintMessage = "";
    LoginResultListener verifyListener;
    /**
     * While this section is GONE, submit is refused with a prompt for a correct verification code.
     */
    ViewGroup passwordLayout;
    private Animation shakeAnimation;
    /**
     * Sent as the "Type" value of both requests; it stays "" if ACTION matches none of "REG",
     * "FIND" or "BIND".
     */
    private String actionType = "";
    private TextView titleView;
    private Button getCodeButton;
    private InputMethodManager inputMethodManager;
    private Button submitButton;
    private EditText passwordAgainEdit;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    private String phoneNumber = "";
    private String code = "";
    private String password = "";
    private Handler handler = new VerifyHandler(this);

    static void restoreButtons(LoginVerifyFragment fragment) {
        fragment.setButtonsEnabled(true);
    }

    /**
     * Disables both buttons together, so no second code request or submit is sent while one is
     * pending; the click handler checks isEnabled for the same reason.
     */
    final void setButtonsEnabled(boolean enabled) {
        getCodeButton.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an ACTION argument the screen cannot pick a mode, so the activity is finished.
        // getArguments() is dereferenced here, and every replaceFragment call in LoginActivity for
        // this screen passes a bundle carrying ACTION.
        if (!getArguments().containsKey("ACTION")) {
            getActivity().finish();
        } else {
            if (getArguments().getString("ACTION").equals("REG")) {
                titleView.setText(R.string.phone_register);
                actionType = "phone_reg";
                hintMessage = "注册成功,正在登录...";
            } else if (getArguments().getString("ACTION").equals("FIND")) {
                titleView.setText(R.string.phone_find);
                actionType = "find";
                hintMessage = "修改成功,正在登录...";
            } else if (getArguments().getString("ACTION").equals("BIND")) {
                titleView.setText(R.string.phone_bind);
                // BIND sends the same "find" type as password recovery; only the title and the
                // message differ.
                actionType = "find";
                hintMessage = "绑定成功,正在登录...";
            }
        }
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.edittx_shape);
    }

    @Override
    public void onAttach(Activity activity) {
        if (!(activity instanceof LoginNavListener)) {
            throw new UnsupportedOperationException();
        }
        this.verifyListener = (LoginResultListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(submitButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The phone number is read before the switch because both requests send it.
        phoneNumber = phoneEdit.getText().toString().trim();

        switch (v.getId()) {
            case R.id.verify_btn_make_sure:
                code = codeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if (!this.phoneValid) {
                    phoneEdit.setText("");
                    Toast.makeText(getActivity(), "请输入正确的11位手机号码!", Toast.LENGTH_SHORT).show();
                    phoneEdit.startAnimation(shakeAnimation);
                } else if (!passwordValid) {
                    passwordEdit.setText("");
                    passwordEdit.startAnimation(shakeAnimation);
                    Toast.makeText(getActivity(), "密码长度为6~16位!", Toast.LENGTH_SHORT).show();
                } else if (!passwordEdit.getText().toString().equals(passwordAgainEdit.getText().toString())) {
                    Toast.makeText(getActivity(), "请确认密码两次输入一致!", Toast.LENGTH_SHORT).show();
                    passwordEdit.startAnimation(shakeAnimation);
                    passwordAgainEdit.startAnimation(shakeAnimation);
                } else if (passwordLayout.getVisibility() == View.GONE) {
                    Toast.makeText(getActivity(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (submitButton.isEnabled()) {
                    List<NameValuePair> values = new ArrayList<NameValuePair>();

                    values.add(new BasicNameValuePair("Phone", phoneNumber));
                    // As on the phone login screen, only the StringUtil.digestHex form of the
                    // password is sent.
                    values.add(new BasicNameValuePair("Password", StringUtil.digestHex(password)));
                    values.add(new BasicNameValuePair("Code", code));
                    values.add(new BasicNameValuePair("Type", actionType));
                    values.add(new BasicNameValuePair("Device", Build.MODEL + "--" + Build.BRAND));
                    new LoginCheckRequest(getActivity(), handler, values).run();
                    setButtonsEnabled(false);
                }
                break;
            case R.id.verify_btn_get_code:
                // Sending a code needs only a valid phone; the password fields are not checked.
                if (!phoneValid) {
                    phoneEdit.setText("");
                    Toast.makeText(getActivity(), "请输入正确的11位手机号码!", Toast.LENGTH_SHORT).show();
                    phoneEdit.startAnimation(shakeAnimation);
                } else if (getCodeButton.isEnabled()) {
                    List<NameValuePair> values = new ArrayList<NameValuePair>();
                    values.add(new BasicNameValuePair("Phone", phoneNumber));
                    values.add(new BasicNameValuePair("Type", actionType));
                    // addBaseParams returns the list to send, so its result replaces values.
                    values = RequestParams.addBaseParams(values);
                    new SendCodeTask(getActivity(), handler, values).run();
                    setButtonsEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_verify, container, false);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        // The title-bar back icon uses VerifyBackListener rather than this click handler.
        view.findViewById(R.id.iv_left).setOnClickListener(new VerifyBackListener(this));

        getCodeButton = (Button) view.findViewById(R.id.verify_btn_get_code);
        submitButton = (Button) view.findViewById(R.id.verify_btn_make_sure);
        phoneEdit = (EditText) view.findViewById(R.id.verify_phone_num);
        phoneEdit.addTextChangedListener(new VerifyPhoneWatcher(this));
        codeEdit = (EditText) view.findViewById(R.id.verify_code);

        getCodeButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
        submitButton.setOnClickListener(this);

        // Looked up but never shown or hidden in this class; the submit check reads its
        // visibility.
        passwordLayout = (ViewGroup) view.findViewById(R.id.ll_mima_content);
        passwordEdit = (EditText) view.findViewById(R.id.verify_mima);
        passwordEdit.addTextChangedListener(new VerifyPasswordWatcher(this));
        passwordAgainEdit = (EditText) view.findViewById(R.id.verify_mima_again);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
