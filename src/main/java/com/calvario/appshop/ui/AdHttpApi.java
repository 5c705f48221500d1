/*
 * Builds and posts requests to a remote ad and app-store service and returns each raw response
 * text. Every request method takes the same path: it reads the app id through the ResourceFinder
 * field, appends a suffix from getKeySuffix, and encrypts that pair with a fixed literal key to
 * form the "key" parameter. It then hand-assembles a JSON-shaped payload of its own fields plus a
 * nested "bp" object from getBaseParams, and encrypts that with a key derived from the same
 * suffix. Finally it posts "key", "p" and "json", plus "pagenum" for paged lists, to a path under
 * AppConfig's base URL, using AppState's encoding.
 */
package com.calvario.appshop.ui;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Each override builds its whole request from local variables and only reads the two fields, so
 * the methods do not depend on one another and may be called in any order or repeatedly.
 */
public class AdHttpApi extends BaseAdApi {

    /**
     * Passed as the tag on every log call in this class, so all of its request traces share one
     * tag.
     */
    private String logTag = "HttpData";
    /**
     * Supplies the app id at the start of every request and writes every log line; it is created
     * with the instance and never replaced.
     */
    private ResourceFinder appInfoHelper = new ResourceFinder();

    /**
     * The context argument is not kept; each request method receives its own Context and uses that
     * instead.
     */
    public AdHttpApi(Context context) {
    }

    /**
     * Posts one ad's star rating and comment text; the payload is {adid, star, content, bp}, and
     * the service's reply is returned as text without parsing.
     */
    @Override
    String sendAdComment(Context context, AppDetailInfo info) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The base URL is read from the AppConfig singleton on each call, so a changed base URL
        // applies to the next request without recreating this object.
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/ads/comment/addAdComment.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        // The app id is read fresh on every call rather than cached in a field.
        String appid1 = appInfoHelper.getAppId(context);
        // The suffix is derived from the bare app id, so it must be computed before the next line
        // overwrites appid1 with the suffixed value.
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--sendCommentAD--appid-1->" + appid1);
        // The suffixed id is encrypted with the fixed literal key, and each '+' in the encrypted
        // text is replaced by '@', so the posted "key" value contains no '+'.
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--sendCommentAD--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        // The base parameters are wrapped in braces further down, which makes them the nested "bp"
        // object of the payload.
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        // The payload is assembled by hand: each field comes from formatPair and the commas
        // between fields are appended explicitly, so adding or removing a field means adjusting
        // the commas too.
        pvalue.append("{");
        pvalue.append(formatPair("adid", info.getAdId()));
        pvalue.append(",");
        pvalue.append(formatPair("star", info.getCommentStar()));
        pvalue.append(",");
        pvalue.append(formatPair("content", info.getCommentContent()));
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--sendCommentAD--appvalue-1->" + appvalue1);
        // The payload key is the suffix with every 'g' removed. For example, a suffix "g7ag"
        // becomes "7a", so its length depends on how many g's it held.
        String temp2 = md5key.replaceAll("g", "");
        // Four '0' characters are then appended; continuing the example, "7a" becomes "7a0000".
        String md5key1 = temp2 + "0000";
        // The payload goes through the same encrypt-then-replace-'+' step as the key parameter,
        // but with the suffix-derived key instead of the fixed literal.
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--sendCommentAD--appvalue-2->" + value1);
        // "key" lets the receiver see the suffixed app id, "p" carries the encrypted payload, and
        // "json" is always "1".
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // None of the checked crypto exceptions in the signature are caught, so a failure in
        // either encryption step reaches the caller and nothing is posted.
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }

    /**
     * Requests the detail of one ad; unlike the other calls, the request id is placed inside the
     * "bp" object rather than at the top level of the payload.
     */
    @Override
    String getAdDetail(Context context, AppDetailInfo info, String positionNo) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/ads/getAdDetail.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--getADDetail--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--getADDetail--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        // The comma joins the base parameters and reqid, so the nested object becomes {base
        // params, reqid}.
        bp.append(",");
        bp.append(formatPair("reqid", info.getReqId()));
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        pvalue.append(formatPair("adid", info.getAdId()));
        pvalue.append(",");
        pvalue.append("\"bp\":");
        // Gives a payload of the form {"adid":..., "bp":{base params, reqid}}.
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--getADDetail--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--getADDetail--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }

    /**
     * Fetches one page of the menu list; the encrypted payload holds only the "bp" object, and the
     * page number travels outside it.
     */
    @Override
    String getMenuList(Context context, String pageno) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/menu/getContainCateNewPicMenuListNew.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--getMenuList--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--getMenuList--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        // With no fields of its own, the payload reduces to {"bp":{...}}.
        pvalue.append("{");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--getMenuList--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--getMenuList--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // The page number is posted as a plain form parameter next to the encrypted "p", so it is
        // not covered by the payload encryption.
        params1.put("pagenum", pageno);
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }

    /**
     * Fetches one page of ads for a category; keyid goes inside the encrypted payload, while the
     * page number is posted in plain form.
     */
    @Override
    String getSortList(Context context, String keyid, String pageno) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/ads/getCateAdList.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--getSortList--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--getSortList--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        // The category id is the only field before "bp", so the payload reads {"keyid":...,
        // "bp":{...}}.
        pvalue.append(formatPair("keyid", keyid));
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--getSortList--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--getSortList--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // As in the menu list, paging is passed in plain form rather than inside the encrypted
        // payload.
        params1.put("pagenum", pageno);
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }

    /**
     * "which" picks both the endpoint and the payload field name. With 0, the menu endpoint
     * receives "menuid"; with any other value, such as 1 or -1, the interest-category endpoint
     * receives "keyid" holding the same menuid argument.
     */
    @Override
    String getAdList(Context context, String menuid, String pageno, int which) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL;
        // This test must stay in step with the one further down, or a payload field would be sent
        // to the wrong endpoint.
        if (which == 0) {
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/ads/getAdListByMenuNew.do";
        } else {
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/interestgroup/getInterestCategoryAds.do";
        }
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--getADList--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--getADList--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        // Same condition as the URL choice above; only the field name changes, and the value is
        // the menuid argument in both cases.
        if (which == 0) {
            pvalue.append(formatPair("menuid", menuid));
        } else {
            pvalue.append(formatPair("keyid", menuid));
        }
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--getADList--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--getADList--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // Every ad-list page request posts pagenum in plain form, whichever endpoint was chosen.
        params1.put("pagenum", pageno);
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }



    /**
     * Batches click records into one report under "c". The click type and report type for the
     * whole batch come from the first entry, and the click type also decides reqtype.
     */
    @Override
    String sendClickReport(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL;
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--sendClickAD--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--sendClickAD--appid-2->" + key1);
        // These defaults apply when the list is null or empty: clicktype "" falls to reqtype "1",
        // rpttype stays 1 and "c" becomes an empty array.
        String clicktype = "";
        int rptType = 1;
        String tempString = "";
        if (infos != null && infos.size() > 0) {
            int i = 0;
            // The raw List is cast element by element, so an element that is not an AppBaseInfo
            // throws ClassCastException partway through the loop.
            for (AppBaseInfo info : (List<AppBaseInfo>) infos) {
                StringBuilder contentData = new StringBuilder();
                appInfoHelper.log(logTag, "--sendClickAD--clicktype******->" + info.getAuthor());
                if (i == 0) {
                    // click type and report type are taken from the first entry
                    clicktype = info.getAuthor();
                    // Only the first entry's status decides rpttype for the whole batch.
                    rptType = info.getStatus();
                    // Every status other than 1 collapses to -1; for example, a first status of 0
                    // or 2 yields rpttype "-1", and 1 yields "1".
                    if (rptType != 1) {
                        rptType = -1;
                    }
                    contentData.append("{");
                    contentData.append(formatPair("adid", info.getPackageName()));
                    contentData.append(",");
                    contentData.append(formatPair("reqid", info.getName()));
                    contentData.append(",");
                    contentData.append(formatPair("menuid", info.getCategory()));
                    contentData.append(",");
                    contentData.append(formatPair("clicktype", clicktype));
                    contentData.append(",");
                    // The click status is read from getUpdateTime, and the ad id below from
                    // getPackageName; these getters hold the click fields.
                    contentData.append(formatPair("clickstatus", info.getUpdateTime()));
                    contentData.append(",");
                    // sendtag carries each entry's raw status, not the normalized rptType, so
                    // later entries can send a different value.
                    contentData.append(formatPair("sendtag", info.getStatus() + ""));
                    contentData.append(",");
                    // A null or empty download URL is sent as "0"; 0 + "" evaluates to the string
                    // "0". The two fields below use the same fallback.
                    contentData.append(formatPair("p_recomid", info.getDownloadUrl() != null && !"".equals(info.getDownloadUrl()) ? info.getDownloadUrl() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("inid", info.getVersionName() != null && !"".equals(info.getVersionName()) ? info.getVersionName() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("keyid", info.getSize() != null && !"".equals(info.getSize()) ? info.getSize() : 0 + ""));
                    contentData.append("}");
                    // The first record has no leading comma; every later record starts with one,
                    // so the joined records form a valid array body.
                    tempString = tempString + contentData.toString();
                } else {
                    // Later entries reuse the click type captured from the first entry instead of
                    // reading their own author value.
                    contentData.append(",");
                    contentData.append("{");
                    contentData.append(formatPair("adid", info.getPackageName()));
                    contentData.append(",");
                    contentData.append(formatPair("reqid", info.getName()));
                    contentData.append(",");
                    contentData.append(formatPair("menuid", info.getCategory()));
                    contentData.append(",");
                    // clicktype here is still the first entry's value, so the whole batch reports
                    // one click type.
                    contentData.append(formatPair("clicktype", clicktype));
                    contentData.append(",");
                    contentData.append(formatPair("clickstatus", info.getUpdateTime()));
                    contentData.append(",");
                    contentData.append(formatPair("sendtag", info.getStatus() + ""));
                    contentData.append(",");
                    contentData.append(formatPair("p_recomid", info.getDownloadUrl() != null && !"".equals(info.getDownloadUrl()) ? info.getDownloadUrl() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("inid", info.getVersionName() != null && !"".equals(info.getVersionName()) ? info.getVersionName() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("keyid", info.getSize() != null && !"".equals(info.getSize()) ? info.getSize() : 0+""));
                    contentData.append("}");
                    tempString = tempString + contentData.toString();
                }
                i = i + 1;
            }
        }
        StringBuilder bp = new StringBuilder();
        String reqtype;
        // The first entry's author must not be null, or startsWith throws NullPointerException.
        // Mapping examples: "2003" gives reqtype "2", exactly "7000" gives "64", and "" or "1"
        // gives "1".
        if (clicktype.startsWith("2")) {
            reqtype = "2";
            // Each of the three branches posts to the same URL with the same base parameters; only
            // reqtype differs between them.
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/rpt/clickRpt.do";
            bp.append(getBaseParams(context));
        } else if (clicktype.equals("7000")) {
            reqtype = "64";
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/rpt/clickRpt.do";
            bp.append(getBaseParams(context));
        } else {
            reqtype = "1";
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/rpt/clickRpt.do";
            bp.append(getBaseParams(context));
        }
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        pvalue.append(formatPair("reqtype", reqtype));
        pvalue.append(",");
        // rptType is already normalized above, so the value sent here is "1" or "-1".
        pvalue.append(formatPair("rpttype", String.valueOf(rptType)));
        pvalue.append(",");
        pvalue.append("\"c\":");
        // The joined click records become the "c" array, which is empty when no entries were
        // given.
        pvalue.append("[" + tempString + "]");
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--sendClickAD--appvalue-1->" + appvalue1);
        // Key derivation is identical to the other requests, so both sides see the same
        // suffix-based key.
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--sendClickAD--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // The report is sent in one post however many entries the list held.
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;
    }

    /**
     * Requests the day's recommendations; the payload holds only the "bp" object, and there is no
     * paging parameter.
     */
    @Override
    String getTodayRecommend(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/recommended/getCoreRecommend.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--getTodayRecommend--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--getTodayRecommend--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        // As in getMenuList, the payload reduces to {"bp":{...}}.
        pvalue.append("{");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--getTodayRecommend--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--getTodayRecommend--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }

    /**
     * Requests banner ads; the index argument goes into the encrypted payload as "index".
     */
    @Override
    String getBannerList(Context context, String index) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/ads/getAdsForBannerRandom.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--getUxbannerList--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--getUxbannerList--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        // The index is passed through formatPair unchanged and sits beside the "bp" object.
        pvalue.append(formatPair("index", index));
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--getUxbannerList--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--getUxbannerList--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // No page number is sent, so a single call returns the whole banner response.
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }

    /**
     * Fetches one page of ads for a banner subject: keyid goes in the encrypted payload and the
     * page number in plain form.
     */
    @Override
    String getBannerSubjectAds(Context context, String keyid, String pageno) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/ads/getAdListBySubject.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--getBannerActive--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--getBannerActive--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        pvalue.append(formatPair("keyid", keyid));
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--getBannerActive--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--getBannerActive--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // Paging is outside the encrypted payload, as in the other list calls.
        params1.put("pagenum", pageno);
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;

    }



    /**
     * Batches ad-display records into one report under "s". It mirrors sendClickReport, but the
     * type comes from getRating, the status from getDescription, and the endpoint is showRpt.do.
     */
    @Override
    String sendShowReport(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL;
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--sendShowAD--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--sendShowAD--appid-2->" + key1);
        // The variable keeps the click name but holds the show type; with a null or empty list it
        // stays "", giving reqtype "1" and an empty "s" array.
        String clicktype = "";
        int rptType = 1;
        String tempString = "";
        if (infos != null && infos.size() > 0) {
            int i = 0;
            // As in the click report, an element that is not an AppBaseInfo throws
            // ClassCastException during the cast.
            for (AppBaseInfo info : (List<AppBaseInfo>) infos) {
                StringBuilder contentData = new StringBuilder();
                appInfoHelper.log(logTag, "--sendShowAD--showtype******->" + info.getRating());
                if (i == 0) {
                    // show type and report type are taken from the first entry
                    clicktype = info.getRating();
                    rptType = info.getStatus();
                    // Same normalization as the click report: any first status other than 1
                    // becomes -1.
                    if (rptType != 1) {
                        rptType = -1;
                    }
                    contentData.append("{");
                    contentData.append(formatPair("adid", info.getPackageName()));
                    contentData.append(",");
                    contentData.append(formatPair("reqid", info.getName()));
                    contentData.append(",");
                    contentData.append(formatPair("menuid", info.getCategory()));
                    contentData.append(",");
                    // Every record in the batch carries the first entry's show type.
                    contentData.append(formatPair("showtype", clicktype));
                    contentData.append(",");
                    // The show status is read from getDescription, whereas the click report reads
                    // getUpdateTime for its status.
                    contentData.append(formatPair("showstatus", info.getDescription()));
                    contentData.append(",");
                    contentData.append(formatPair("sendtag", info.getStatus() + ""));
                    contentData.append(",");
                    // A null or empty value falls back to "0", as in the click report.
                    contentData.append(formatPair("p_recomid", info.getDownloadUrl() != null && !"".equals(info.getDownloadUrl()) ? info.getDownloadUrl() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("inid", info.getVersionName() != null && !"".equals(info.getVersionName()) ? info.getVersionName() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("keyid", info.getSize() != null && !"".equals(info.getSize()) ? info.getSize() : 0 + ""));
                    contentData.append("}");
                    tempString = tempString + contentData.toString();
                } else {
                    // Records after the first are prefixed with a comma so that the array body
                    // stays well-formed.
                    contentData.append(",");
                    contentData.append("{");
                    contentData.append(formatPair("adid", info.getPackageName()));
                    contentData.append(",");
                    contentData.append(formatPair("reqid", info.getName()));
                    contentData.append(",");
                    contentData.append(formatPair("menuid", info.getCategory()));
                    contentData.append(",");
                    contentData.append(formatPair("showtype", clicktype));
                    contentData.append(",");
                    contentData.append(formatPair("showstatus", info.getDescription()));
                    contentData.append(",");
                    contentData.append(formatPair("sendtag", info.getStatus() + ""));
                    contentData.append(",");
                    contentData.append(formatPair("p_recomid", info.getDownloadUrl() != null && !"".equals(info.getDownloadUrl()) ? info.getDownloadUrl() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("inid", info.getVersionName() != null && !"".equals(info.getVersionName()) ? info.getVersionName() : 0 + ""));
                    contentData.append(",");
                    contentData.append(formatPair("keyid", info.getSize() != null && !"".equals(info.getSize()) ? info.getSize() : 0 + ""));
                    contentData.append("}");
                    tempString = tempString + contentData.toString();
                }
                i = i + 1;
            }

        }
        StringBuilder bp = new StringBuilder();
        String reqtype;
        // The first entry's rating must not be null here; the mapping is the same as for clicks:
        // leading "2" gives "2", "7000" gives "64", anything else gives "1".
        if (clicktype.startsWith("2")) {
            reqtype = "2";
            // All three branches share this URL and the same base parameters; only reqtype varies.
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/rpt/showRpt.do";
            bp.append(getBaseParams(context));
        } else if (clicktype.equals("7000")) {
            reqtype = "64";
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/rpt/showRpt.do";
            bp.append(getBaseParams(context));
        } else {
            reqtype = "1";
            finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/rpt/showRpt.do";
            bp.append(getBaseParams(context));
        }
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        pvalue.append(formatPair("reqtype", reqtype));
        pvalue.append(",");
        pvalue.append(formatPair("rpttype", String.valueOf(rptType)));
        pvalue.append(",");
        // Display records are sent under "s", where the click report uses "c".
        pvalue.append("\"s\":");
        pvalue.append("[" + tempString + "]");
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--sendShowAD--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--sendShowAD--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;
    }

    /**
     * Reports shares to an endpoint outside the adservice path. The type of the batch is not
     * inspected, and there is no reqtype or rpttype field.
     */
    @Override
    String sendShareReport(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "share2/addShare.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--sendShareAD--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--sendShareAD--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        String temp = "";
        // A null or empty list leaves temp as "", so the payload becomes {"sh":[],"bp":{...}}.
        if (infos != null && infos.size() > 0) {
            for (AppBaseInfo info : (List<AppBaseInfo>) infos) {
                StringBuilder shareinfo = new StringBuilder();
                shareinfo.append("{");
                shareinfo.append(formatPair("adid", info.getPackageName()));
                shareinfo.append(",");
                // The share id comes from getMd5 and the share type from getSign; these getters
                // hold the share fields.
                shareinfo.append(formatPair("shareid", info.getMd5()));
                shareinfo.append(",");
                shareinfo.append(formatPair("sharetype", info.getSign()));
                shareinfo.append(",");
                // Unlike the show and click reports, this value and the two after it are sent as
                // given, with no "0" fallback when null or empty.
                shareinfo.append(formatPair("p_recomid", info.getDownloadUrl()));
                shareinfo.append(",");
                shareinfo.append(formatPair("inid", info.getVersionName()));
                shareinfo.append(",");
                shareinfo.append(formatPair("keyid", info.getSize()));
                shareinfo.append("}");
                // Every record is followed by a comma. For two entries temp becomes "{..},{..},",
                // and the trim below cuts it to "{..},{..}".
                shareinfo.append(",");
                temp = temp + shareinfo.toString();
            }
            // drop the trailing comma
            if (StringHelper.isNotEmpty(temp))
                temp = temp.substring(0, temp.length() - 1);
        }
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        pvalue.append("\"sh\":");
        // The trimmed records become the "sh" array.
        pvalue.append("[" + temp + "]");
        pvalue.append(",");
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--sendShareAD--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--sendShareAD--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;
    }

    /**
     * Sends the first entry's suggestion and contact text as feedback; any other entries are
     * ignored.
     */
    @Override
    String sendFeedback(Context context, List infos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String finalURL = AppConfig.getInstance().baseUrl + "adservice/normal/appstore2/feedback/addFeedback.do";
        HashMap<String, String> params1 = new HashMap<String, String>();
        String appid1 = appInfoHelper.getAppId(context);
        String md5key = getKeySuffix(appid1);
        appid1 = appid1 + md5key;
        appInfoHelper.log(logTag, "--sendFeedback--appid-1->" + appid1);
        String key1 = AesCrypto.encrypt(appid1, "YOUR_KEY").replaceAll("\\+", "@");
        appInfoHelper.log(logTag, "--sendFeedback--appid-2->" + key1);
        StringBuilder bp = new StringBuilder();
        bp.append(getBaseParams(context));
        StringBuilder pvalue = new StringBuilder();
        pvalue.append("{");
        if (infos != null && infos.size() > 0) {
            // only the first entry is sent
            for (AppBaseInfo info : (List<AppBaseInfo>) infos) {
                // The suggestion text is read from getPermission and the contact text from
                // getChannel.
                pvalue.append(formatPair("suggcontent", info.getPermission()));
                // Each field is followed by a comma because "bp" is always appended after them, so
                // the object is well-formed with or without an entry.
                pvalue.append(",");
                pvalue.append(formatPair("linkcontent", info.getChannel()));
                pvalue.append(",");
                break;
            }
        }
        // With a null or empty list, the payload reduces to {"bp":{...}}, with no feedback fields.
        pvalue.append("\"bp\":");
        pvalue.append("{" + bp + "}");
        pvalue.append("}");
        String appvalue1 = pvalue.toString();
        appInfoHelper.log(logTag, "--sendFeedback--appvalue-1->" + appvalue1);
        String temp2 = md5key.replaceAll("g", "");
        String md5key1 = temp2 + "0000";
        String value1 = AesCrypto.encrypt(appvalue1, md5key1).replaceAll("\\+",
                "@");
        appInfoHelper.log(logTag, "--sendFeedback--appvalue-2->" + value1);
        params1.put("key", key1);
        params1.put("p", value1);
        params1.put("json", "1");
        // The service's reply is returned as text; this method neither parses nor checks it.
        String json = HttpPoster.post(finalURL, params1, AppState.getInstance().encoding);
        return json;
    }


}
