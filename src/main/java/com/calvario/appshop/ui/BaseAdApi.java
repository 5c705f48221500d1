package com.calvario.appshop.ui;

import android.app.Activity;
import android.content.Context;

import com.calvario.v30.DownloadInfoParser;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * The ad server's requests. Each request returns the reply text; the list calls that the
 * screens make parse it into a ListConfig.
 */
public abstract class BaseAdApi {

	abstract String sendAdComment(Context context, AppDetailInfo info) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String getAdDetail(Context context, AppDetailInfo info, String positionNo) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String getMenuList(Context context, String pageno) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String getSortList(Context context, String keyid, String pageno) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String getAdList(Context context, String menuid, String pageno, int which) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String sendClickReport(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String getTodayRecommend(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String getBannerList(Context context, String index) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String getBannerSubjectAds(Context context, String keyid, String pageno) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String sendShowReport(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String sendShareReport(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String sendFeedback(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	/**
	 * One page of a menu's ads (which 0) or of an interest category's ads (which other).
	 */
	public ListConfig fetchList(Context context, String menuId, String pageNo, int which) throws Exception {
		return new DownloadInfoParser().parseADList(context, menuId, getAdList(context, menuId, pageNo, which));
	}

	/**
	 * One page of the apps under a keyid: a category's (getSortList) for click type 5, a
	 * subject's (getBannerSubjectAds) for 6; each item takes the keyid and recomId.
	 */
	public ListConfig fetchKeyList(Context context, String keyid, String recomId, String adClickType, String pageNo) throws Exception {
		String json = "6".equals(adClickType) ? getBannerSubjectAds(context, keyid, pageNo) : getSortList(context, keyid, pageNo);
		return new DownloadInfoParser().parseSortList(context, keyid, recomId, adClickType, json);
	}

	/**
	 * The detail of an app, opened the way lastKey tells.
	 */
	public ListConfig fetchDetail(Context context, AppDetailInfo info, String lastKey) throws Exception {
		return new DownloadInfoParser().parseADDetail(context, info, getAdDetail(context, info, lastKey));
	}

	/**
	 * Today's recommended apps.
	 */
	public ListConfig getTodayRecommend(Activity activity) throws Exception {
		return new DownloadInfoParser().parseTodayRecommendList(activity, getTodayRecommend((Context) activity));
	}

	/**
	 * The banner's apps, turned by index.
	 */
	public ListConfig fetchBannerList(Context context, String index) throws Exception {
		return new DownloadInfoParser().parseUxbannerList(context, getBannerList(context, index));
	}

	/**
	 * The menu tree with the first menu's first page.
	 */
	public ListConfig fetchMenuList(Context context) throws Exception {
		return new DownloadInfoParser().parseMenuList(context, getMenuList(context, "1"), "1");
	}

	/**
	 * One JSON member with a string value.
	 */
	protected String formatPair(String key, String value) {
		return JSONObject.quote(key) + ":" + JSONObject.quote(value);
	}

	/**
	 * The members of every request's "bp" object: who asks, as the host app and the server's
	 * tid know it.
	 */
	protected String getBaseParams(Context context) {
		String tid = context.getSharedPreferences("calvario_userLogin", Context.MODE_PRIVATE).getString("tid", "");
		return formatPair("appid", new ResourceFinder().getAppId(context)) + ","
				+ formatPair("channelid", LoginInfo.channelId) + ","
				+ formatPair("username", LoginInfo.userName) + ","
				+ formatPair("m", LoginInfo.m) + ","
				+ formatPair("tid", tid);
	}

	/**
	 * The app's key suffix: the first 12 hex digits of the MD5 of its id. Sent after the id in
	 * "key", and with "0000" appended it is the AES key of "p".
	 */
	protected String getKeySuffix(String appId) throws NoSuchAlgorithmException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(appId.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				hex.append(String.format("%02x", digest[i] & 0xff));
			}
			return hex.toString();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
