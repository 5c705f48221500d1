/*
 * Opens the saved call-screen ad link in MoreWebViewActivity when the banner is clicked. The link
 * is the one CallAdDownloadCallback stores under "first_ad_link".
 */
package com.ralrinex.client.ui;

import android.content.Intent;
import android.view.View;

import com.ralrinex.R;
import com.ralrinex.client.db.AppDataDao;

final class CallAdClickListener implements View.OnClickListener
{
	final CallFragment fragment;

	CallAdClickListener(CallFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		// 打开广告上的链接
		AppDataDao dao = new AppDataDao();
		String link = dao.getData("first_ad_link");
		// A null or empty value means no banner has been saved yet, so the click does nothing.
		if (link != null && !link.equals(""))
		{
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), MoreWebViewActivity.class);
			// TITLE carries a string resource id (an int), not the title text itself.
			intent.putExtra("TITLE", R.string.activity_title);
			intent.putExtra("url", link);
			fragment.startActivity(intent);
		}
	}
}
