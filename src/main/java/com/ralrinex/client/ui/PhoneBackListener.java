package com.ralrinex.client.ui;

import android.view.View;

/**
 * Back arrow of the phone login screen.
 */
final class PhoneBackListener implements View.OnClickListener {

    final LoginPhoneFragment fragment;

    PhoneBackListener(LoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneLoginListener.goBackFromVerify();
    }
}
