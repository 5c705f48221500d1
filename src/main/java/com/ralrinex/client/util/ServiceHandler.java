/*
 * Handles the reply to the info request that AppConfig.init sends, and records the outcome in
 * AppConfig's static flags. Only what 10150 with arg1 zero is acted on. When arg2 is also zero,
 * msg.obj is read as MyInfo; otherwise its text is shown as a toast.
 */
package com.ralrinex.client.util;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.entity.MyInfo;
import com.ralrinex.library.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class ServiceHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10150: {
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        MyInfo info = (MyInfo) msg.obj;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // The first open service decides the outcome. Its break leaves the switch,
                        // so newFlag is checked only when neither service is open.
                        if ("1".equals(info.getService().getQuxian().getIsOpen())) {
                            // Only the first ten characters are parsed, so the end time counts as
                            // local midnight on that date.
                            String eTime = info.getService().getQuxian().getEtime().substring(0, 10);
                            try {
                                // Because of truncation, an end 5.5 days away gives 5 and leaves
                                // expired alone, while 4.9 days gives 4 and sets it. Past dates
                                // also set it, and nothing here resets it.
                                if (AppConfig.daysUntil(sdf.parse(eTime).getTime()) < 5) {
                                    AppConfig.expired = true;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        if ("1".equals(info.getService().getGaofeng().getIsOpen())) {
                            String eTime = info.getService().getGaofeng().getEtime().substring(0, 10);
                            try {
                                if (AppConfig.daysUntil(sdf.parse(eTime).getTime()) < 5) {
                                    AppConfig.expired = true;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        if ("1".equals(info.getNew())) {
                            AppConfig.newFlag = true;
                        }
                        break;
                    }
                    // The toast uses the context kept by AppConfig.init.
                    ToastUtil.showToast(AppConfig.context, msg.obj.toString());
                }
                break;
            }
            default:
                break;
        }
    }
}
