package com.ralrinex.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the phone number of the verify screen valid when it is an 11-digit mobile number.
 */
final class VerifyPhoneWatcher implements TextWatcher {

    final LoginVerifyFragment fragment;

    VerifyPhoneWatcher(LoginVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.phoneValid = PhoneTextWatcher.isMobile(s);
    }
}
