package com.calvario.appshop.ui;

/**
 * Settings of the app-shop SDK. baseUrl is the ad server, ending in "/"; it is read from the
 * system property calvario.ad.url, so a run can point it at a server on this machine.
 */
public class AppConfig {
	private static AppConfig instance;

	public String baseUrl = System.getProperty("calvario.ad.url", "http://127.0.0.1:8090/");
	public boolean installPending = false;
	public boolean userAppInitStarted = false;

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
