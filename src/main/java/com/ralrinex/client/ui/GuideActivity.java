package com.ralrinex.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.library.base.BaseActivity;

/**
 * First-launch guide, opened by the splash when the guide has not been shown yet. Its start button
 * marks the guide as shown and opens login; login's result 11 opens main and 10 closes, as on the
 * splash.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppSettings.setTeaching(this);
        ApplicationContext.openLogin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11) {
            ApplicationContext.openMain(this, null);
            finish();
        } else if (resultCode == 10) {
            finish();
        }
    }
}
