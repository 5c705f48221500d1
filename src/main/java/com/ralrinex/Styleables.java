package com.ralrinex;

/**
 * Attribute sets read with obtainStyledAttributes, in the order their readers index them.
 */
public final class Styleables {
	/** RoundedImageView: scaleType, corner_radius, border_width, border_color, mutate_background, oval. */
	public static final int[] ROUNDED_IMAGE_VIEW_ATTRS = R.styleable.RoundedImageView;
}
