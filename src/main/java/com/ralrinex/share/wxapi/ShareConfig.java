/*
 * Process-wide share content for WXEntryActivity. Configure it before that activity starts, since
 * imageUrl is read once in its onCreate while the other fields are read on each click.
 */
package com.ralrinex.share.wxapi;

public final class ShareConfig {
	public static String title;
	public static String description;
	public static String url;
	public static String imageUrl;

	public static void configure(String title, String description, String url, String imageUrl) {

		ShareConfig.title = title;
		ShareConfig.description = description;
		ShareConfig.url = url;
		ShareConfig.imageUrl = imageUrl;
	}
}
