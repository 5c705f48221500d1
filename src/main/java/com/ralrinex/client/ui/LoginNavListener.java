package com.ralrinex.client.ui;

/**
 * Navigation from the login choice screen (LoginAllFragment) to the activity hosting it.
 */
interface LoginNavListener {

    void showPhoneLogin();

    void startQqLogin();

    void showRegister();
}
