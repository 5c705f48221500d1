/*
 * Holds the single ImageView cached for a GridPageAdapter item.
 */
package com.calvario.appshop.ui;

import android.widget.ImageView;

class ImageViewHolder {
	
	final GridPageAdapter owner;

	ImageViewHolder(final GridPageAdapter creator) {
		this.owner = creator;
	}
	
	ImageView imageView;
	
}
