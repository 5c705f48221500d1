/*
 * Handles the activity-info reply (what 10210) for the call-screen ad. On success it builds the ad
 * URL from the link and the activity id. Unless that URL is already the saved link, it downloads
 * the image with CallAdDownloadCallback, which posts back to this handler to show it.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.entity.ActivityInfo;
import com.ralrinex.library.support.ImageUtils;

final class CallAdHandler extends Handler
{
	final CallFragment fragment;

	CallAdHandler(CallFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 10210:
				// arg1 and arg2 both zero mark a successful reply with an ActivityInfo in obj; any
				// other reply is ignored.
				if (msg.arg1 == 0 && msg.arg2 == 0)
				{
					ActivityInfo info = (ActivityInfo) msg.obj;
					AppDataDao dao = new AppDataDao();
					String url = info.getLinkurl();
					// For a link "L" and activity id 7 the URL becomes "L?&Actid=7"; this full
					// string is what gets compared and stored.
					url += "?&Actid=" + info.getActid();
					String saved = dao.getData("first_ad_link");
					// A saved link equal to this URL means the ad was already fetched, so no
					// download starts.
					if (saved == null || !saved.equals(url))
					{
						ImageUtils.downloadFile(url,
								ApplicationContext.getInstance2().getPicDir(),
								"call_ad.jpg", new CallAdDownloadCallback(this),
								url);
					}
				}
				break;
			default:
				break;
		}
	}
}
