package com.ralrinex.client.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Answer of the QQ sign-in: the reply goes on to the app login; an error or a cancel makes the QQ
 * button clickable again.
 */
final class QqLoginListener implements IUiListener {

    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        LoginActivity.handleQqLoginResult(activity, response.toString());
    }

    @Override
    public void onError(UiError error) {
        restoreQqLogin();
    }

    @Override
    public void onCancel() {
        restoreQqLogin();
    }

    private void restoreQqLogin() {
        ((LoginAllFragment) activity.fragmentSwitcher.findFragment(LoginAllFragment.class))
                .setQqLoginClickable(true);
    }
}
