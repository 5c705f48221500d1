/*
 * Shows the first login screen with three choices, QQ login, phone login and phone registration,
 * and forwards each tap to the host activity through LoginNavListener. The host can toggle the QQ
 * button's clickability so that repeat taps are ignored while a QQ login is running.
 */
package com.ralrinex.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrinex.R;

public class LoginAllFragment extends Fragment implements View.OnClickListener {

    private LoginNavListener optionListener;
    private ViewGroup loginContent;
    private ViewGroup qqLoginButton;
    private ViewGroup phoneLoginButton;
    private ViewGroup phoneRegisterButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must implement LoginNavListener; attaching to any other activity throws before
        // the listener is stored.
        if (!(activity instanceof LoginNavListener))
            throw new UnsupportedOperationException();
        optionListener = (LoginNavListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, so clicks are dispatched by view id; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.qq_login:
                optionListener.startQqLogin();
                break;
            case R.id.phone_login:
                optionListener.showPhoneLogin();
                break;
            case R.id.phone_register:
                optionListener.showRegister();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_all, container, false);

        loginContent = (ViewGroup) view.findViewById(R.id.ll_login_content);

        qqLoginButton = (ViewGroup) view.findViewById(R.id.qq_login);
        qqLoginButton.setOnClickListener(this);
        phoneLoginButton = (ViewGroup) view.findViewById(R.id.phone_login);
        phoneLoginButton.setOnClickListener(this);
        phoneRegisterButton = (ViewGroup) view.findViewById(R.id.phone_register);
        phoneRegisterButton.setOnClickListener(this);
        return view;
    }

    public final void setQqLoginClickable(boolean clickable) {
        // Called by LoginActivity before a QQ login starts and after it fails. onCreateView must
        // have run first, since qqLoginButton is assigned there.
        qqLoginButton.setClickable(clickable);
    }
}
