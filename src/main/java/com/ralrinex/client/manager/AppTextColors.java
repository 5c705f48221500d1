package com.ralrinex.client.manager;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.Button;

import com.ralrinex.R;

/**
 * Text colours of the task buttons, matching their selector backgrounds: blue text turning white
 * when pressed on the framed button, white turning blue on the filled one, gray turning blue on
 * the gray frame.
 */
final class AppTextColors {

	private static ColorStateList blueToWhite, whiteToBlue, grayToBlue;

	private AppTextColors() {
	}

	static void loadColorStates(Resources res) {
		blueToWhite = res.getColorStateList(R.color.text_blue_to_white);
		whiteToBlue = res.getColorStateList(R.color.text_white_to_blue);
		grayToBlue = res.getColorStateList(R.color.text_gray_to_blue);
	}

	static void applyBlueToWhite(Button button) {
		ensureLoaded(button);
		button.setTextColor(blueToWhite);
	}

	static void applyWhiteToBlue(Button button) {
		ensureLoaded(button);
		button.setTextColor(whiteToBlue);
	}

	static void applyGrayToBlue(Button button) {
		ensureLoaded(button);
		button.setTextColor(grayToBlue);
	}

	// A screen may draw a button before startSession has loaded the colours.
	private static void ensureLoaded(Button button) {
		if (blueToWhite == null) {
			loadColorStates(button.getResources());
		}
	}
}
