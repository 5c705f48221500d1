/*
 * Toast helpers: a plain long toast, and a short centered toast built from a custom layout whose
 * text view shows the message.
 */
package com.ralrinex.library.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinex.library.LayoutIds;
import com.ralrinex.library.ViewIds;

public final class ToastUtil {

	public static void showToast(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_LONG).show();
	}

	/**
	 * Does nothing for a null context. Any inflation or lookup failure, such as the layout root
	 * not being a LinearLayout, is printed and no toast is shown.
	 */
	public static void showCustomToast(Context context, String message) {
		if (context != null) {
			try {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.customToast,
						null);
				TextView text = (TextView) layout.findViewById(ViewIds.toastText);
				text.setText(message);
				Toast toast = new Toast(context);
				toast.setDuration(Toast.LENGTH_SHORT);
				// Centers the toast on screen with no offset.
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(layout);
				toast.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
