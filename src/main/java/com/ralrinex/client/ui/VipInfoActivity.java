/*
 * Shows the VIP state and a switch for the show-number call service. Each onResume requests the
 * user's info through MyInfoTask with the handler, and updateShowNumState renders the vipOpened
 * and showNumOn flags. Taps on the switch go to VipInfoClickListener2. toggleShowNum sends a
 * setting request only after allowToggle has set toggleRequested, and only when VIP is open.
 */
package com.ralrinex.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.task.MyInfoTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.ShowNumSettingRequest;
import com.ralrinex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VipInfoActivity extends HeaderActivity {
    TextView statusText, expireText1, expireText2;
    ImageView toggleButton;
    boolean vipOpened = false, showNumOn = false;

    Handler handler = new VipInfoHandler(this);
    /**
     * False until allowToggle runs; before that, toggleShowNum does nothing.
     */
    boolean toggleRequested = false;

    static void allowToggle(VipInfoActivity activity) {
        activity.toggleRequested = true;
    }

    /**
     * Three cases. When not opened, the expiry text becomes 未开通 with the off icon. When opened,
     * the on or off icon is shown with its matching intro text. expireText1 is only written in the
     * first case here.
     */
    static void updateShowNumState(VipInfoActivity activity) {
        if (activity.vipOpened) {
            if (activity.showNumOn) {
                activity.toggleButton.setBackgroundResource(R.drawable.call_shownum_on);
                activity.statusText.setText(activity.getResources().getString(R.string.show_call_intro));
            } else {
                activity.toggleButton.setBackgroundResource(R.drawable.call_shownum_off);
                activity.statusText.setText(activity.getResources().getString(R.string.show_call_isbuy));
            }
        } else {
            activity.expireText1.setText("未开通");
            activity.statusText.setText(activity.getResources().getString(R.string.show_call_notip));
            activity.toggleButton.setBackgroundResource(R.drawable.call_shownum_off);
        }
    }

    static void toggleShowNum(VipInfoActivity activity) {
        if (activity.toggleRequested) {
            if (!activity.vipOpened) {
                // When VIP is not opened, only a toast is shown and no request is sent.
                ToastUtil.showToast(activity, "您尚未开通该服务!");
            } else {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Asks for the opposite of the current state: Status 0 when on, 1 when off. Auto
                // is always 0.
                params.add(new BasicNameValuePair("Status", activity.showNumOn ? "0" : "1"));
                params.add(new BasicNameValuePair("Auto", "0"));
                RequestParams.addAuthParams(params);
                ShowNumSettingRequest task = new ShowNumSettingRequest(activity, activity.handler, params);
                task.run();
            }
        }
    }

    /**
     * Called after every reply. This screen's requests show no loading dialog (BaseHttpRequest
     * dismisses any dialog of its own before the reply arrives), so nothing is left to close.
     */
    void dismissLoading() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vip_info);
        setTitleText("VIP");

        statusText = (TextView) findViewById(R.id.txt_isbuy_no);
        expireText1 = (TextView) findViewById(R.id.txt_etime_vip1);
        expireText2 = (TextView) findViewById(R.id.txt_etime_vip2);
        toggleButton = (ImageView) findViewById(R.id.img_xianhao_state);
        toggleButton.setOnClickListener(new VipInfoClickListener2(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the state is reloaded after returning from other screens.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        RequestParams.addAuthParams(params);
        MyInfoTask task = new MyInfoTask(this, handler, params);
        task.run();
    }


}
