package com.calvario.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The banner gallery of the app-shop tabs.
 */
public class HDGallery extends Gallery {

	public HDGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
