package com.ralrinex.wxapi;

import android.graphics.Bitmap;

import com.ralrinex.share.wxapi.ShareConfig;

/**
 * Loads the thumbnail for content fetched by WXEntryHandler; a failed download leaves the previous
 * thumbnail unchanged.
 */
final class ThumbLoaderTask implements Runnable {
	final WXEntryHandler handler;
	ThumbLoaderTask(WXEntryHandler paramShowBigWallpaper) {
		handler = paramShowBigWallpaper;
	}
    @Override
    public final void run() {
        final Bitmap bitmap = WXEntryActivity.downloadBitmap(ShareConfig.imageUrl);
        if (bitmap != null) {
        	handler.activity.runOnUiThread(new Runnable() {
        		@Override
        		public void run() {
        			if (handler.activity.isFinishing()) {
        				bitmap.recycle();
        			} else {
        				handler.activity.thumbnail = bitmap;
        			}
        		}
        	});
        } 
    }
}
