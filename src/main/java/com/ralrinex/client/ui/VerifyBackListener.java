package com.ralrinex.client.ui;

import android.view.View;

/**
 * Back arrow of the verify screen.
 */
final class VerifyBackListener implements View.OnClickListener {

    final LoginVerifyFragment fragment;

    VerifyBackListener(LoginVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.verifyListener.goBackFromVerify();
    }
}
