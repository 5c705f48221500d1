package com.ralrinex.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the password of the phone login screen valid when it is 6 to 16 characters long.
 */
final class PasswordTextWatcher implements TextWatcher {

    final LoginPhoneFragment fragment;

    PasswordTextWatcher(LoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    static boolean isPassword(CharSequence s) {
        int length = s.toString().trim().length();
        return length >= 6 && length <= 16;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.passwordValid = isPassword(s);
    }
}
