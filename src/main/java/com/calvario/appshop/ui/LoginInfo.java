package com.calvario.appshop.ui;

/**
 * The host app's login as handed to the SDK; stored with the server's tid and sent in the base
 * parameters of every request.
 */
public class LoginInfo {
	public static String userName = "";
	public static String m = "";
	public static String channelId = "";
	public static String appId = "";
}
