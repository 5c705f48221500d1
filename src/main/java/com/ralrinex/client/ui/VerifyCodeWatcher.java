package com.ralrinex.client.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password fields of the verify screen once a code is entered, and hides them while the
 * code is empty.
 */
final class VerifyCodeWatcher implements TextWatcher {

    final LoginVerifyFragment fragment;

    VerifyCodeWatcher(LoginVerifyFragment fragment) {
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
        fragment.passwordLayout.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
