/*
 * Downloads the image at ShareConfig.imageUrl on the calling thread, then hands the bitmap to the
 * UI thread. There it becomes the activity's thumbnail, or it is recycled if the activity is
 * already finishing.
 */
package com.ralrinex.wxapi;

import android.graphics.Bitmap;

import com.ralrinex.share.wxapi.ShareConfig;

final class ThumbLoader implements Runnable {
	final WXEntryActivity activity;
	ThumbLoader(WXEntryActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void run() {
        final Bitmap bitmap = WXEntryActivity.downloadBitmap(ShareConfig.imageUrl);
        if (bitmap != null) {
        	activity.runOnUiThread(new Runnable() {
        		@Override
        		public void run() {
        			if (activity.isFinishing()) {
        				bitmap.recycle();
        			} else {
        				activity.thumbnail = bitmap;
        			}
        		}
        	});
        } 
    }
}
