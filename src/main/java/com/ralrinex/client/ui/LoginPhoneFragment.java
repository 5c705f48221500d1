/*
 * Handles the phone-and-password login form. Text watchers on the two fields keep phoneValid and
 * passwordValid current, and the submit click checks these flags in order, clearing and shaking
 * the first invalid field. A valid form builds a request with the phone, a hex digest of the
 * password and the device, then runs a PhoneLoginTask that reports to PhoneLoginHandler. The
 * buttons stay disabled until restoreButtons re-enables them. The find-back link asks the host to
 * switch to the verify screen in FIND mode.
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
import com.ralrinex.client.task.PhoneLoginTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.library.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * 登陆 真正进行登陆，然后请求
 * </p>
 */
public class LoginPhoneFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by PhoneTextWatcher and starts false as a Java field default; submit refuses to send
     * while it is false.
     */
    boolean phoneValid;
    boolean passwordValid = false;

    PhoneLoginListener phoneLoginListener;
    private Animation shakeAnimation;
    private EditText passwordEdit;
    private Button submitButton;
    private View findBackView;
    private InputMethodManager inputMethodManager;
    private String phoneNumber = "";
    private String password = "";
    private EditText phoneEdit;
    /**
     * Passed to PhoneLoginTask; PhoneLoginHandler holds this fragment so it can call
     * restoreButtons.
     */
    private Handler handler = new PhoneLoginHandler(this);

    /**
     * Static entry point that re-enables both buttons after a pending request ends.
     */
    static void restoreButtons(LoginPhoneFragment fragment) {
        fragment.setButtonsEnabled(true);
    }

    /**
     * Disables the submit button and the find-back link together, so neither a second login nor a
     * screen switch can start while a request is pending.
     */
    final void setButtonsEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        findBackView.setEnabled(enabled);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because it needs getActivity(); onClick uses it to hide the keyboard, so clicks
        // must come after this point.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.edittx_shape);
    }

    @Override
    public void onAttach(Activity activity) {
        if (!(activity instanceof LoginNavListener)) {
            throw new UnsupportedOperationException();
        }
        this.phoneLoginListener = (PhoneLoginListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any click is handled, so the toast or next screen is not
        // covered.
        inputMethodManager.hideSoftInputFromWindow(submitButton.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        switch (v.getId()) {
            case R.id.verify_btn_make_sure:
                // The trimmed values are read at click time, e.g. " 13800000000 " becomes
                // "13800000000", while the validity flags come from the watchers rather than from
                // these trimmed strings.
                phoneNumber = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // The phone is checked before the password; only the first failing field is
                // cleared and shaken.
                if (!this.phoneValid) {
                    phoneEdit.setText("");
                    Toast.makeText(getActivity(), "请输入正确的11位手机号码!", Toast.LENGTH_SHORT).show();
                    phoneEdit.startAnimation(shakeAnimation);
                } else if (!passwordValid) {
                    passwordEdit.setText("");
                    passwordEdit.startAnimation(shakeAnimation);
                    Toast.makeText(getActivity(), "密码长度为6~16位!", Toast.LENGTH_SHORT).show();
                } else {
                    List<NameValuePair> values = new ArrayList<NameValuePair>();

                    values.add(new BasicNameValuePair("Phone", phoneNumber));
                    // The password is sent only as the hex string from StringUtil.digestHex, never
                    // as plain text.
                    values.add(new BasicNameValuePair("Password", StringUtil.digestHex(password)));
                    values.add(new BasicNameValuePair("Device", Build.MODEL + "--" + Build.BRAND));
                    values = RequestParams.addBaseParams(values);
                    new PhoneLoginTask(getActivity(), handler, values).run();
                    // Buttons are disabled once the task is started and stay so until
                    // restoreButtons runs.
                    setButtonsEnabled(false);
                }
                break;
            case R.id.verify_find_back:
                // Password recovery reuses the verify screen with action "FIND".
                phoneLoginListener.showVerifyForAction("FIND");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).
                inflate(R.layout.fragment_login_phone, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.phone_login);
        // The title-bar back icon uses PhoneBackListener rather than this click handler.
        view.findViewById(R.id.iv_left).setOnClickListener(new PhoneBackListener(this));

        findBackView = view.findViewById(R.id.verify_find_back);
        findBackView.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.verify_btn_make_sure);
        submitButton.setOnClickListener(this);

        phoneEdit = (EditText) view.findViewById(R.id.verify_phone_num);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        passwordEdit = (EditText) view.findViewById(R.id.verify_mima);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        return view;
    }
}
