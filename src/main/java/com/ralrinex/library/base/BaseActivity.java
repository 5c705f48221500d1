/*
 * Base fragment activity that reports each pause and resume to the StatsAgent analytics agent,
 * after the framework's own lifecycle handling has run.
 */
package com.ralrinex.library.base;

import android.support.v4.app.FragmentActivity;

import com.analytics.agent.StatsAgent;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
    }

}
