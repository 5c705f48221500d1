package com.ralrinex.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the phone number of the phone login screen valid when it is an 11-digit mobile number.
 */
final class PhoneTextWatcher implements TextWatcher {

    final LoginPhoneFragment fragment;

    PhoneTextWatcher(LoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    static boolean isMobile(CharSequence s) {
        return s.toString().trim().matches("1\\d{10}");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.phoneValid = isMobile(s);
    }
}
