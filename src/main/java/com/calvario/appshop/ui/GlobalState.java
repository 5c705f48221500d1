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
     * BannerItemClickListener2 recreates mapK, mapL, mapM and mapS when they are null. The other
     * maps are not checked there.
     */
    public static HashMap mapK = new HashMap();
    public static HashMap mapL = new HashMap();
    public static HashMap mapM = new HashMap();
    public static HashMap mapN = new HashMap();
    public static HashMap mapO = new HashMap();
    public static HashMap mapP = new HashMap();
    public static HashMap mapQ = new HashMap();
    public static HashMap mapR = new HashMap();
    public static HashMap mapS = new HashMap();
}
