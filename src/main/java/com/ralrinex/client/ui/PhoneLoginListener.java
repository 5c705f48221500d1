package com.ralrinex.client.ui;

/**
 * Callbacks of the phone login screen (LoginPhoneFragment) to the activity hosting it.
 */
interface PhoneLoginListener {

    void showVerifyForAction(String action);

    void completeLogin(String keyId);

    void goBackFromVerify();
}
