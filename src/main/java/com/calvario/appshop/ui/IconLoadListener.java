/*
 * Image-loader callback for AppListAdapter icons. When loading completes, it blurs the loaded
 * bitmap through the adapter's resHelper with argument 13 and shows it in the row's ImageView.
 * Start, cancel and failure do nothing, so a failed load keeps the default icon that getView set.
 */
package com.calvario.appshop.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class IconLoadListener implements ImageLoadingListener {
	
	final AppListAdapter adapter;
	final ImageView imageView;

	IconLoadListener(final AppListAdapter creator, final ImageView imageView) {
		this.adapter = creator;
		this.imageView = imageView;
	}
	
	public final void onLoadingCancelled(String imageUri, View view) {}

	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Bitmap bmp = adapter.resHelper.blurBitmap(loadedImage, 13);
		imageView.setImageBitmap(bmp);
	}

	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

	public final void onLoadingStarted(String imageUri, View view) {}
	
}
