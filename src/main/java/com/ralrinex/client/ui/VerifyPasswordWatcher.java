package com.ralrinex.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the password of the verify screen valid when it is 6 to 16 characters long.
 */
final class VerifyPasswordWatcher implements TextWatcher {

    final LoginVerifyFragment fragment;

    VerifyPasswordWatcher(LoginVerifyFragment fragment) {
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
        fragment.passwordValid = PasswordTextWatcher.isPassword(s);
    }
}
