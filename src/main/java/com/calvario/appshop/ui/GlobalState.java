package com.calvario.appshop.ui;

import java.util.HashMap;

/**
 * 存放全局变量
 */
public class GlobalState {

    /**
     * Static fields shared across the whole process. BannerItemClickListener2 recreates
     * secondaryHandler when it is null.
     */
    public static DownloadDialog mainHandler = null;
    public static DownloadDialog secondaryHandler = null;

    public static String mode = "0";
    public static String channel = "2";
    public static String version = "0";
    public static String platform = "0";
    public static int level = 0;
    public static String userId = "";
    public static String sessionId = "";
    public static String token = "";

    /**
     * BannerItemClickListener2 recreates downloads, viewStates, startedDownloads and mapS when they
     * are null. The other maps are not checked there. The download engine keeps each queued
     * download in downloads and each started one in startedDownloads, by URL; viewStates holds the
     * download views' states by URL and bannerLoopers the running banner loopers by tag.
     */
    public static HashMap downloads = new HashMap();
    public static HashMap viewStates = new HashMap();
    public static HashMap startedDownloads = new HashMap();
    public static HashMap bannerLoopers = new HashMap();
    public static HashMap mapO = new HashMap();
    public static HashMap mapP = new HashMap();
    public static HashMap mapQ = new HashMap();
    public static HashMap mapR = new HashMap();
    public static HashMap mapS = new HashMap();
}
