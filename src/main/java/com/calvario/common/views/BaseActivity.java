package com.calvario.common.views;

import android.app.Activity;

/**
 * Base of the app-shop SDK's screens: a plain Activity.
 */
public class BaseActivity extends Activity {
}
