/*
 * Progress binder that FilteredAppAdapter gives to each row's DownloadButtonHandler. When
 * bindProgress is called, the row icon's current drawable is converted to a bitmap through
 * BitmapUtil and set back on the same ImageView.
 */
package com.calvario.appshop.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvario.common.component.HDProgressBar;

final class DownloadProgressCallback implements ProgressBinder {

	final FilteredAppAdapter adapter;
	final ImageView imageView;

	DownloadProgressCallback(final FilteredAppAdapter creator, final ImageView imageView) {
		this.adapter = creator;
		this.imageView = imageView;
	}
	
	@Override
	public final void bindProgress(HDProgressBar pv) {
		int[] startPos = new  int[2];
		imageView.getLocationInWindow(startPos);
		Bitmap bmp = BitmapUtil.toBitmap(imageView.getDrawable());
		imageView.setImageBitmap(bmp);
	}
	
}
