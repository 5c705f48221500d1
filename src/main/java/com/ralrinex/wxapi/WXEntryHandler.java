/*
 * Delivers the share-content reply to WXEntryActivity on the thread that created the handler. For
 * message 10100 it always clears requesting; when arg1 and arg2 are both 0 it copies the
 * ShareContent into ShareConfig, using the first picture URL or "" if none, starts a thumbnail
 * thread for a non-empty URL and repeats the pending share. With arg1 0 and arg2 non-zero it
 * toasts the String in obj.
 */
package com.ralrinex.wxapi;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.entity.ShareContent;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.share.wxapi.ShareConfig;

final class WXEntryHandler extends Handler {
	final WXEntryActivity activity;
	WXEntryHandler(WXEntryActivity fragment) {
		activity = fragment;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10100://获取分享内容的返回
			activity.requesting = false;
			if (msg.arg1 == 0) {
				if(msg.arg2 == 0) {
					ShareContent shareContent = (ShareContent) msg.obj;
					ShareConfig.configure(shareContent.getTitle(), shareContent.getContent(), shareContent.getLinkurl(), shareContent.getPicurl().isEmpty() ? "" : shareContent.getPicurl().get(0));
					if(ShareConfig.imageUrl != null && !ShareConfig.imageUrl.equals("")) {
						try {
							new Thread(new ThumbLoaderTask(this)).start();
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
					activity.dispatchShare(activity.shareType);
				} else {
					String errorstr = (String) msg.obj;
					ToastUtil.showToast(activity.context, errorstr);
				}
			} 
			break;
		}
	}
}
