package com.calvario.appshop.ui;

import android.content.Context;

/**
 * Gives the screens the ad server's API.
 */
public class RequestFactory {

	public static BaseAdApi create(Context context) {
		return new AdHttpApi(context);
	}
}
