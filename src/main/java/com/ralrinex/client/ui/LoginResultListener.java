package com.ralrinex.client.ui;

/**
 * Callbacks of the verify screen (LoginVerifyFragment) to the activity hosting it.
 */
interface LoginResultListener {

    void completeLogin(String keyId);

    void completeBind(String keyId);

    void goBackFromVerify();
}
