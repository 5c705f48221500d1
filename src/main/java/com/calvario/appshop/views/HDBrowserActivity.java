package com.calvario.appshop.views;

import com.calvario.common.views.BaseActivity;

/**
 * Opened from the tab screens' icon-grid cells; its screen is not written yet.
 */
public class HDBrowserActivity extends BaseActivity {
}
