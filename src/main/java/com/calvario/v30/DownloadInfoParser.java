/*
 * Turns JSON replies from the ad and menu server into ListConfig results, or into a single
 * AppDetailInfo for the webview case, with one public method for each kind of reply. Each
 * ListConfig method logs the reply through the shared ResourceFinder and returns status 201001
 * when the text is empty. A JSON or encoding failure gives status 101001. Otherwise the reply's
 * code and msg are copied, and item arrays become AppDetailInfo lists only when code is "100". The
 * reqid is stored with setUrl before any array is read, because every item copies it as its
 * request URL. parseMenuList, parseADList and parseUxbannerList also write the tid and display
 * settings into the "calvario_userLogin" preferences.
 */
package com.calvario.v30;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvario.appshop.ui.*;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的广告、菜单及上报结果的 JSON 数据。
 */
public class DownloadInfoParser {
	/**
	 * Tag passed with every message to dataUtil.log. It is not the class name, so log filters have
	 * to match this exact string.
	 */
	private String TAG="GetDataUtil";
	/**
	 * One helper instance per parser, shared by all methods. It is used for logging and for the
	 * getNetType check that decides newline removal, and parseMenuList also uses it to read the
	 * stored download tip that serves as a default.
	 */
	private ResourceFinder dataUtil = new ResourceFinder();
	
	
	/**
	 * 读取广告详情
	 * @param man
	 * @param twoLevelAppInfo
	 * @param jsonStr
	 */
	public ListConfig parseADDetail(Context man,AppDetailInfo twoLevelAppInfo, String jsonStr) {
		try {
			// The reply is logged after URL-decoding with the app-wide encoding. Any exception
			// from this step, including one from a null jsonStr or a malformed percent sequence,
			// is only printed. Parsing then goes on with the undecoded text.
			dataUtil.log(TAG,"----getADDetail jsonStr---->" + URLDecoder.decode(jsonStr,AppState.getInstance().encoding));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// The single result object for every path. Its description slot carries the status code
		// (the server's code or one of the fallback codes below) and msg carries the matching
		// text.
		ListConfig listConfig = new ListConfig();
		
		// Starts empty, so a reply without a code field fails the "100" test below. None of the
		// four sections are read in that case, but the fallback checks at the end still run.
		String code = "";
		// Reassigned for each array section. After the sections it refers to the last list built:
		// comments if present, else concern entries, else recommendations. The empty check near
		// the end therefore tests only that one list.
		List<AppDetailInfo> newAppList = new ArrayList<AppDetailInfo>();
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				// When getNetType returns "7", raw newline characters are removed from the text
				// before it is parsed. For any other network type the text is parsed exactly as
				// received.
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				JSONObject jsonObject = new JSONObject(jsonStr);

				//	code  \ tid \msg \reqid
				if (jsonObject.isNull("code") == false) {
					// isNull is true both for a missing key and for a JSON null. Either case
					// leaves code empty and the setter uncalled. The same guard is used before
					// every field read in this class.
					code = jsonObject.getString("code");
					listConfig.setDescription(code);// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				if (jsonObject.isNull("tid") == false) {
					listConfig.setTid(jsonObject.getString("tid"));//tid
				}
				if (jsonObject.isNull("reqid") == false) {
					// The request id is kept in the ListConfig url slot. It has to be set before
					// the arrays below, since each item copies it back through getUrl as its
					// request URL.
					listConfig.setUrl(jsonObject.getString("reqid"));//reqid
				}
				
					// 读取 code=100 的推荐、关注、评论和详情
					if(code.equals("100")){
						// Each recommended entry becomes an AppDetailInfo stamped with the id of
						// twoLevelAppInfo. That argument must therefore be non-null whenever this
						// array or the concern, comment or detail sections are present. The
						// finished list is stored as hotItems.
						if (jsonObject.isNull("p_recom") == false) {
							JSONArray recomArrays = jsonObject.getJSONArray("p_recom");
							int j = recomArrays.length();
							for (int i = 0; i < j; i++) {
								AppDetailInfo appInfo = new AppDetailInfo();
								// getJSONObject throws JSONException when an array element is not
								// an object. That ends the whole parse in the 101001 branch,
								// keeping only what was already set on listConfig.
								JSONObject parmJson = recomArrays.getJSONObject(i);

								appInfo.setRequestUrl(listConfig.getUrl());
								appInfo.setId(twoLevelAppInfo.getId());
								if (parmJson.isNull("adid") == false) {
									appInfo.setAdId(parmJson.getString("adid"));
								}
								if (parmJson.isNull("admodtime") == false) {
									appInfo.setAdModTime(parmJson.getString("admodtime"));
								}
								if (parmJson.isNull("appicon") == false) {
									appInfo.setAppIcon(parmJson.getString("appicon"));
								}
								if (parmJson.isNull("appname") == false) {
									String appName = parmJson.getString("appname");
									// appname is URL-decoded with the app-wide encoding only when
									// StringHelper.isEncoded accepts it. Otherwise the text is
									// stored exactly as it came.
									if (StringHelper.isEncoded(appName)) {
										appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
									}
									appInfo.setAppName(appName);
								}
								if (parmJson.isNull("appversion") == false) {
									appInfo.setAppVersion(parmJson.getString("appversion"));
								}
								if (parmJson.isNull("apppackagename") == false) {
									appInfo.setPackageName(parmJson.getString("apppackagename"));
								}
								if (parmJson.isNull("appcode") == false) {
									// appcode is read as a long only when StringHelper.isEncoded
									// accepts its string form, and is set to 0 otherwise. If the
									// accepted text is not numeric, getLong throws JSONException
									// and the whole reply ends as 101001.
									if (StringHelper.isEncoded(parmJson.getString("appcode"))) {
										 appInfo.setAppCode(parmJson.getLong("appcode")) ;
									}else {
										appInfo.setAppCode(0) ;
									}
								}
								if (parmJson.isNull("applink") == false) {
									appInfo.setAppLink(parmJson.getString("applink"));
								}
								if (parmJson.isNull("appsize") == false) {
									appInfo.setAppSize(parmJson.getString("appsize"));
								}
								if (parmJson.isNull("appstar") == false) {
									appInfo.setAppStar(parmJson.getString("appstar"));
								}
								if (parmJson.isNull("appdownloadnum") == false) {
									appInfo.setDownloadNum(parmJson.getString("appdownloadnum"));
								}
								if (parmJson.isNull("sharenum") == false) {
									appInfo.setShareNum(parmJson.getString("sharenum"));
								}
								if (parmJson.isNull("comnum") == false) {
									appInfo.setCommentNum(parmJson.getString("comnum"));
								}
								if (parmJson.isNull("favnum") == false) {
									appInfo.setFavNum(parmJson.getString("favnum"));
								}
								if (parmJson.isNull("p_recomid") == false) {
									appInfo.setRecomId(parmJson.getString("p_recomid"));
								}
								if (parmJson.isNull("keyid") == false) {
									appInfo.setKeyId(parmJson.getString("keyid"));
								} 
								// Recommendation and concern entries get the fixed item code "0".
								// The list parsers further down instead take the code from their
								// caller.
								appInfo.setCode("0");
								newAppList.add(appInfo);

							}
							listConfig.setHotItems(newAppList);
						}
						if (jsonObject.isNull("p_concern") == false) {
							// A fresh list keeps concern entries apart from the recommendation
							// list already passed to setHotItems. It also makes this list the one
							// the final empty check sees.
							newAppList=new ArrayList<AppDetailInfo>();
							JSONArray recomArrays = jsonObject.getJSONArray("p_concern");
							int j = recomArrays.length();
							for (int i = 0; i < j; i++) {
								AppDetailInfo appInfo = new AppDetailInfo();
								JSONObject parmJson = recomArrays.getJSONObject(i);

								appInfo.setRequestUrl(listConfig.getUrl());
								appInfo.setId(twoLevelAppInfo.getId());
								if (parmJson.isNull("adid") == false) {
									appInfo.setAdId(parmJson.getString("adid"));
								}
								if (parmJson.isNull("admodtime") == false) {
									appInfo.setAdModTime(parmJson.getString("admodtime"));
								}
								if (parmJson.isNull("appicon") == false) {
									appInfo.setAppIcon(parmJson.getString("appicon"));
								}
								if (parmJson.isNull("appname") == false) {
									String appName = parmJson.getString("appname");
									if (StringHelper.isEncoded(appName)) {
										appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
									}
									appInfo.setAppName(appName);
								}
								if (parmJson.isNull("appversion") == false) {
									appInfo.setAppVersion(parmJson.getString("appversion"));
								}
								if (parmJson.isNull("apppackagename") == false) {
									appInfo.setPackageName(parmJson.getString("apppackagename"));
								}
								if (parmJson.isNull("appcode") == false) {
									if (StringHelper.isEncoded(parmJson.getString("appcode"))) {
										 appInfo.setAppCode(parmJson.getLong("appcode")) ;
									}else {
										appInfo.setAppCode(0) ;
									}
								}
								if (parmJson.isNull("applink") == false) {
									appInfo.setAppLink(parmJson.getString("applink"));
								}
								if (parmJson.isNull("appsize") == false) {
									appInfo.setAppSize(parmJson.getString("appsize"));
								}
								if (parmJson.isNull("appstar") == false) {
									appInfo.setAppStar(parmJson.getString("appstar"));
								}
								if (parmJson.isNull("appdownloadnum") == false) {
									appInfo.setDownloadNum(parmJson.getString("appdownloadnum"));
								}
								if (parmJson.isNull("sharenum") == false) {
									appInfo.setShareNum(parmJson.getString("sharenum"));
								}
								if (parmJson.isNull("comnum") == false) {
									appInfo.setCommentNum(parmJson.getString("comnum"));
								}
								if (parmJson.isNull("favnum") == false) {
									appInfo.setFavNum(parmJson.getString("favnum"));
								}
								if (parmJson.isNull("p_recomid") == false) {
									appInfo.setRecomId(parmJson.getString("p_recomid"));
								}
								if (parmJson.isNull("keyid") == false) {
									appInfo.setKeyId(parmJson.getString("keyid"));
								} 
								appInfo.setCode("0");
								newAppList.add(appInfo);

							}
							// Concern entries use the same field mapping as the recommendations,
							// including the decoded appname and the isEncoded rule for appcode.
							// They end up in concernItems.
							listConfig.setConcernItems(newAppList);
						}
						// 读取评论 p_comment
						if (jsonObject.isNull("p_comment") == false) {
							// Comment entries fill user name, time, star, isshow and content
							// instead of app fields, and go to topicItems.
							newAppList=new ArrayList<AppDetailInfo>();
							JSONArray recomArrays = jsonObject.getJSONArray("p_comment");
							int j = recomArrays.length();
							for (int i = 0; i < j; i++) {
								AppDetailInfo appInfo = new AppDetailInfo();
								JSONObject parmJson = recomArrays.getJSONObject(i);

								appInfo.setRequestUrl(listConfig.getUrl());
								appInfo.setId(twoLevelAppInfo.getId());
								// Comment fields go into user-facing setters rather than app
								// setters. name and content are URL-decoded when isEncoded accepts
								// them; time, star and isshow are stored as received.
								if (parmJson.isNull("name") == false) {
									String appName = parmJson.getString("name");
									if (StringHelper.isEncoded(appName)) {
										appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
									}
									appInfo.setUserName(appName);
								}
								if (parmJson.isNull("time") == false) {
									appInfo.setTime(parmJson.getString("time"));
								}
								
								if (parmJson.isNull("star") == false) {
									appInfo.setStar(parmJson.getString("star"));
								}
								if (parmJson.isNull("isshow") == false) {
									appInfo.setIsShow(parmJson.getString("isshow"));
								}
								if (parmJson.isNull("content") == false) {
									String content = parmJson.getString("content");
									if (StringHelper.isEncoded(content)) {
										content=URLDecoder.decode(content, AppState.getInstance().encoding);
									}
									appInfo.setCommentContent(content);
								}
								
								// Comment entries are added without any setCode call, unlike the
								// recommendation and concern entries above.
								newAppList.add(appInfo);

							}
							listConfig.setTopicItems(newAppList);
						}
						// 读取详情p
						if (jsonObject.isNull("p") == false) {
							// In this reply p holds a single detail object, while the list parsers
							// read p as an array. Here it is fetched with get and cast to
							// JSONObject.
							JSONObject socialDetailUrl=(JSONObject) jsonObject.get("p");

							// The emptiness test runs on the JSON text that String.valueOf
							// produces for the detail object, not on any of its fields.
							if (StringHelper.isNotEmpty(String.valueOf(socialDetailUrl))) {
								AppDetailInfo appInfo = new AppDetailInfo();

								appInfo.setRequestUrl(listConfig.getUrl());
								appInfo.setId(twoLevelAppInfo.getId());
								if (socialDetailUrl.isNull("adid") == false) {
									appInfo.setAdId(socialDetailUrl.getString("adid"));
								}
								if (socialDetailUrl.isNull("admodtime") == false) {
									appInfo.setAdModTime(socialDetailUrl.getString("admodtime"));
								}
								if (socialDetailUrl.isNull("appicon") == false) {
									appInfo.setAppIcon(socialDetailUrl.getString("appicon"));
								}
								if (socialDetailUrl.isNull("appname") == false) {
									String appName = socialDetailUrl.getString("appname");
									if (StringHelper.isEncoded(appName)) {
										appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
									}
									appInfo.setAppName(appName);
								}
								// Besides the fields shared with the list entries, the detail
								// object supplies hotimgsort and hottext here. Further down it
								// adds content, imageurl, appdevelop and appshare, and content and
								// appshare are URL-decoded when isEncoded accepts them.
								if (socialDetailUrl.isNull("hotimgsort") == false) {
									appInfo.setHotImgSort(socialDetailUrl.getString("hotimgsort"));
								}
								if (socialDetailUrl.isNull("hottext") == false) {
									appInfo.setHotText(socialDetailUrl.getString("hottext"));
								}
								if (socialDetailUrl.isNull("appversion") == false) {
									appInfo.setAppVersion(socialDetailUrl.getString("appversion"));
								}
								if (socialDetailUrl.isNull("apppackagename") == false) {
									appInfo.setPackageName(socialDetailUrl.getString("apppackagename"));
								}
								if (socialDetailUrl.isNull("appcode") == false) {
									if (StringHelper.isEncoded(socialDetailUrl.getString("appcode"))) {
										 appInfo.setAppCode(socialDetailUrl.getLong("appcode")) ;
									}else {
										appInfo.setAppCode(0) ;
									}
								}
								if (socialDetailUrl.isNull("applink") == false) {
									appInfo.setAppLink(socialDetailUrl.getString("applink"));
								}
								if (socialDetailUrl.isNull("appsize") == false) {
									appInfo.setAppSize(socialDetailUrl.getString("appsize"));
								}
								if (socialDetailUrl.isNull("appstar") == false) {
									appInfo.setAppStar(socialDetailUrl.getString("appstar"));
								}
								if (socialDetailUrl.isNull("appdownloadnum") == false) {
									appInfo.setDownloadNum(socialDetailUrl.getString("appdownloadnum"));
								}
								if (socialDetailUrl.isNull("sharenum") == false) {
									appInfo.setShareNum(socialDetailUrl.getString("sharenum"));
								}
								if (socialDetailUrl.isNull("comnum") == false) {
									appInfo.setCommentNum(socialDetailUrl.getString("comnum"));
								}
								if (socialDetailUrl.isNull("favnum") == false) {
									appInfo.setFavNum(socialDetailUrl.getString("favnum"));
								}
								if (socialDetailUrl.isNull("p_recomid") == false) {
									appInfo.setRecomId(socialDetailUrl.getString("p_recomid"));
								}
								if (socialDetailUrl.isNull("keyid") == false) {
									appInfo.setKeyId(socialDetailUrl.getString("keyid"));
								} 
								appInfo.setCode("0");
								
								
								if (socialDetailUrl.isNull("content") == false) {
									String content = socialDetailUrl.getString("content");
									if (StringHelper.isEncoded(content)) {
										content=URLDecoder.decode(content, AppState.getInstance().encoding);
									}
									appInfo.setDetailContent(content);
								}
								if (socialDetailUrl.isNull("imageurl") == false) {
									appInfo.setImageUrl(socialDetailUrl.getString("imageurl"));
								}
								if (socialDetailUrl.isNull("appdevelop") == false) {
									appInfo.setAppDevelop(socialDetailUrl.getString("appdevelop"));
								}
								if (socialDetailUrl.isNull("appshare") == false) {
									String appShare = socialDetailUrl.getString("appshare");
									if (StringHelper.isEncoded(appShare)) {
										appShare=URLDecoder.decode(appShare, AppState.getInstance().encoding);
									}
									appInfo.setAppShare(appShare);
								}
								listConfig.setAppInfo(appInfo);
							}
						}
				
					}
					// These fallbacks run whatever the server code was, and each one overwrites
					// description and msg, so the later match wins. For example, a reply with
					// comments but no detail object ends as 101003 (when getAppInfo returns null),
					// not as the server's 100.
					if(newAppList.size()==0 ){
						listConfig.setDescription("200");
						listConfig.setMsg("无详情推荐位数据记录");
					}
					// The detail record is the one set by setAppInfo above. When p was absent and
					// getAppInfo returns null, this check replaces any earlier status with 101003.
					if(listConfig.getAppInfo()==null  ){
						listConfig.setDescription("101003");
						listConfig.setMsg("无详情数据记录");
					}

			} catch (JSONException e) {
				// Reached on malformed JSON or a wrong value type. Values already copied into
				// listConfig, such as tid or reqid, stay in the result together with status
				// 101001.
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告详情数据-读取失败");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告详情数据-读取失败");
			}
		}else{
			// An empty reply is reported as 201001 with the network-failure message, and nothing
			// is parsed.
			listConfig.setDescription("201001");
			listConfig.setMsg("获取广告详情数据失败，网络连接不稳定或服务器未启动。");
		}
		// The same ListConfig is returned on every path, so the caller gets a result object even
		// after a failure and has to inspect its description.
		return listConfig;
		
	}
	

	/**
	 * 发送广告评论
	 * 
	 * @param man
	 * @param jsonStr
	 */
	
	public ListConfig sendCommentAd(Context man, String jsonStr) {
		// Report replies are logged as received, without the URL-decoding used by the parse
		// methods.
		dataUtil.log(TAG,"----sendCommentAD jsonStr---->" + jsonStr);
		
		ListConfig listConfig = new ListConfig();
		
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				JSONObject jsonObject = new JSONObject(jsonStr);

				// Only code and msg are copied from the comment reply. Unlike the click, show,
				// share and feedback reports, this method still applies the getNetType newline
				// removal before parsing.
				if (jsonObject.isNull("code") == false) {
					listConfig.setDescription(jsonObject.getString("code"));// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("提交评论数据-读取失败");
			}
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("提交广告评论数据失败，网络连接不稳定或服务器未启动。");
		}
		return listConfig;

	}

	/**
	 * 菜单列表 
	 * 
	 * @param man
	 * @param jsonStr
	 * @param code
	 * @return
	 */
	public ListConfig parseMenuList(Context man, String jsonStr, String code) {
		
		try {
			// Logging works as in parseADDetail: a decoding problem only prints a stack trace and
			// does not stop the parse.
			dataUtil.log(TAG,"----getMenuList jsonStr---->" + URLDecoder.decode(jsonStr,AppState.getInstance().encoding));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
		ListConfig listConfig = new ListConfig();
	
		// Server code for this reply. When it is absent, every array section is skipped, but the
		// settings below are still saved and the fallback checks still run.
		String codePage = "";
		// Collects top menus and their submenus in one flat list. If it stays empty, the last
		// fallback check forces status 101002.
		List<AppDetailInfo> pCpcAppList = new ArrayList<AppDetailInfo>();
		// Filled only from the p array and stored as newItems. Its emptiness gives status 101003
		// unless the later menu check overrides it.
		List<AppDetailInfo> newAppList = new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> downloadAppList = new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> hotAppList = new ArrayList<AppDetailInfo>();
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (jsonObject.isNull("code") == false) {
					codePage = jsonObject.getString("code");
					listConfig.setDescription(codePage);// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				if (jsonObject.isNull("datasize") == false) {
					// The ListConfig version slot carries datasize and the author slot carries
					// pagesize, both as text.
					listConfig.setVersion(jsonObject.getString("datasize"));// 返回的数据量
				}
				if (jsonObject.isNull("pagesize") == false) {
					listConfig.setAuthor(jsonObject.getString("pagesize"));// 分页大小
				}
				
				if (jsonObject.isNull("reqid") == false) {
					listConfig.setUrl(jsonObject.getString("reqid"));
				}
				
				// Every preference write from this reply goes through this one editor and is saved
				// by the single commit after the settings block. An exception thrown before that
				// commit leaves the stored preferences unchanged.
				SharedPreferences sp = man.getSharedPreferences("calvario_userLogin", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				
					// The tid is taken only when it is non-null and passes StringHelper.isEncoded.
					// It is then staged together with the LoginInfo user name, m, channel id and
					// app id, so each accepted reply overwrites the saved login values.
					// parseADList, by contrast, writes them only once.
					if (jsonObject.isNull("tid") == false && StringHelper.isEncoded(jsonObject.getString("tid"))) {
						listConfig.setTid(jsonObject.getString("tid"));// user识别标记 tid
							editor.putString("tid", jsonObject.getString("tid"));
							editor.putString("username", LoginInfo.userName);
							editor.putString("m", LoginInfo.m);
							editor.putString("channelid", LoginInfo.channelId);
							editor.putString("appid", LoginInfo.appId);
					}
					
					// Defaults apply when the reply omits a key: splash_time is "2000",
					// is_sendshowdata is "0", and the other texts are empty. Because every one of
					// these values is written later, a missing key replaces whatever was saved
					// before with the default.
					String splash_time="2000";
					if (jsonObject.isNull("splash_time") == false) {
						splash_time = jsonObject.getString("splash_time");
						if (StringHelper.isEncoded(splash_time)) {
							splash_time=URLDecoder.decode(splash_time, AppState.getInstance().encoding);
						}						
					}
					String sugghint ="";
					if (jsonObject.isNull("sugghint") == false) {
						sugghint = jsonObject.getString("sugghint");
						if (StringHelper.isEncoded(sugghint)) {
							sugghint=URLDecoder.decode(sugghint, AppState.getInstance().encoding);
						}						
					}
					String top_tip_text="";
					if (jsonObject.isNull("top_tip_text") == false) {
						top_tip_text = jsonObject.getString("top_tip_text");
						if (StringHelper.isEncoded(top_tip_text)) {
							top_tip_text=URLDecoder.decode(top_tip_text, AppState.getInstance().encoding);
						}						
					}
					String linkhint ="";
					if (jsonObject.isNull("linkhint") == false) {
						linkhint = jsonObject.getString("linkhint");
						if (StringHelper.isEncoded(linkhint)) {
							linkhint=URLDecoder.decode(linkhint, AppState.getInstance().encoding);
						}						
					}
					// When the reply has no download_tips, the value comes from dataUtil.getString
					// for "calvario_download_tips". Either way it is then saved under
					// "download_tips" at the commit below.
					String download_tips  =dataUtil.getString(man, "calvario_download_tips");
							
							if (jsonObject.isNull("download_tips") == false) {
								download_tips = jsonObject.getString("download_tips");
								if (StringHelper.isEncoded(download_tips)) {
									download_tips=URLDecoder.decode(download_tips, AppState.getInstance().encoding);
								}						
							}
					String remark ="";
					if (jsonObject.isNull("remark") == false) {
						remark = jsonObject.getString("remark");
						if (StringHelper.isEncoded(remark)) {
							remark=URLDecoder.decode(remark, AppState.getInstance().encoding);
						}						
					}
					String comment_button_text ="";
					if (jsonObject.isNull("comment_button_text") == false) {
						comment_button_text = jsonObject.getString("comment_button_text");
						if (StringHelper.isEncoded(comment_button_text)) {
							comment_button_text=URLDecoder.decode(comment_button_text, AppState.getInstance().encoding);
						}						
					}
					String splash_url  ="";
					if (jsonObject.isNull("splash") == false) {// 不解码
						splash_url = jsonObject.getString("splash");
					}
					String is_sendshowdata  ="0";
					if (jsonObject.isNull("is_sendshowdata") == false) {
						is_sendshowdata = jsonObject.getString("is_sendshowdata");
					}
					String present_tips_wap_name ="";
					// The present_tips and present_record names and URLs are staged only when
					// isEncoded accepts them; otherwise their saved values are left untouched.
					// Names are URL-decoded before saving, while URLs are saved as received.
					if (jsonObject.isNull("present_tips_wap_name") == false) {
						present_tips_wap_name = jsonObject.getString("present_tips_wap_name");
						if (StringHelper.isEncoded(present_tips_wap_name)) {
							present_tips_wap_name=URLDecoder.decode(present_tips_wap_name, AppState.getInstance().encoding);
							editor.putString("spf_present_tips_wap_name", present_tips_wap_name);
						}						
					}
					String present_tips_wap_url ="";
					if (jsonObject.isNull("present_tips_wap") == false) {
						present_tips_wap_url = jsonObject.getString("present_tips_wap");
						if (StringHelper.isEncoded(present_tips_wap_url)) {
							editor.putString("spf_present_tips_wap", present_tips_wap_url);
						}						
					}
					String present_record_wap_name ="";
					if (jsonObject.isNull("present_record_wap_name") == false) {
						present_record_wap_name = jsonObject.getString("present_record_wap_name");
						if (StringHelper.isEncoded(present_record_wap_name)) {
							present_record_wap_name=URLDecoder.decode(present_record_wap_name, AppState.getInstance().encoding);
							editor.putString("spf_present_record_wap_name", present_record_wap_name);
						}						
					}
					String present_record_wap_url ="";
					if (jsonObject.isNull("present_record_wap") == false) {
						present_record_wap_url = jsonObject.getString("present_record_wap");
						if (StringHelper.isEncoded(present_record_wap_url)) {
							editor.putString("spf_present_record_wap", present_record_wap_url);
						}						
					}
					

						// These nine keys are written for every reply that parses, before the code
						// check. Splash, tip, feedback and button texts therefore update even when
						// the server code is not "100".
						editor.putString("splash_time", splash_time);
						editor.putString("top_tip_text", top_tip_text);
						editor.putString("feedback_sugghint", sugghint);
						editor.putString("feedback_linkhint", linkhint);
						editor.putString("download_tips", download_tips);
						editor.putString("feedback_remark", remark);
						editor.putString("comment_button_text", comment_button_text);
						editor.putString("splash_url", splash_url);
						editor.putString("spf_is_sendshowdata", is_sendshowdata);
						// commit writes synchronously. It also saves the tid, LoginInfo and
						// present_* entries staged earlier on the same editor.
						editor.commit();

				    // Arrays are read only under code "100". The fallback checks after this block
				    // run in every case.
				    if(codePage.equals("100")){
						// 菜单
						if (jsonObject.isNull("p_menu") == false) {
							// Each menu entry is added to the flat list before its submenus, so
							// the list keeps the order parent, its children, next parent. The name
							// field is URL-decoded when isEncoded accepts it.
							JSONArray MenuArrays = jsonObject.getJSONArray("p_menu");

							int t = MenuArrays.length();
							for (int i = 0; i < t; i++) {

								AppDetailInfo appInfo = new AppDetailInfo();

								JSONObject parmJson = MenuArrays.getJSONObject(i);

								appInfo.setRequestUrl(listConfig.getUrl());

								if (parmJson.isNull("id") == false) {
									appInfo.setId(parmJson.getString("id"));
								}
								if (parmJson.isNull("icon") == false) {
									appInfo.setIcon(parmJson.getString("icon"));
								}
								if (parmJson.isNull("icon_down") == false) {
									appInfo.setIconDown(parmJson.getString("icon_down"));
								}
								if (parmJson.isNull("type_new") == false) {
									appInfo.setTypeNew(parmJson.getString("type_new"));
								}
								if (parmJson.isNull("name") == false) {// 名称
									String menuName = parmJson.getString("name");
									if (StringHelper.isEncoded(menuName)) {
										menuName=URLDecoder.decode(menuName, AppState.getInstance().encoding);
									}
									appInfo.setMenuName(menuName);
								}
								
								if (parmJson.isNull("url") == false) {// 链接
									appInfo.setLinkUrl(parmJson.getString("url"));
								}
								// Top-level menus get parent id "0" and their array position as
								// index, e.g. the first menu gets index 0.
								appInfo.setParentId("0");
								appInfo.setIndex(i);
								pCpcAppList.add(appInfo);

								if (parmJson.isNull("p_submenu") == false) {// 二级菜单
									JSONArray submenuArrays = parmJson.getJSONArray("p_submenu");
									int tt = submenuArrays.length();
									for (int ii = 0; ii < tt; ii++) {

										AppDetailInfo appSInfo = new AppDetailInfo();

										JSONObject parmJsons = submenuArrays.getJSONObject(ii);

										appSInfo.setRequestUrl(listConfig.getUrl());
										if (parmJsons.isNull("id") == false) {
											appSInfo.setId(parmJsons.getString("id"));
										}
										if (parmJsons.isNull("icon") == false) {
											appSInfo.setIcon(parmJsons.getString("icon"));
										}
										if (parmJsons.isNull("icon_down") == false) {
											appSInfo.setIconDown(parmJsons.getString("icon_down"));
										}
										if (parmJsons.isNull("name") == false) {// 名称
											String menuName = parmJsons.getString("name");
											if (StringHelper.isEncoded(menuName)) {
												menuName=URLDecoder.decode(menuName, AppState.getInstance().encoding);
											}
											appSInfo.setMenuName(menuName);
										}
										if (parmJsons.isNull("url") == false) {// 链接
											appSInfo.setLinkUrl(parmJsons.getString("url"));
										}
										if (parmJsons.isNull("type_new") == false) {
											appSInfo.setTypeNew(parmJsons.getString("type_new"));
										}
										// Each submenu stores the parent's id as its parent id,
										// which links the flat list back into a two-level tree.
										appSInfo.setParentId(appInfo.getId());
										// The index is the parent position plus the submenu
										// position. For i=1 and ii=2 it is 3, the same number a
										// fourth top-level menu (i=3) gets.
										appSInfo.setIndex(i+ii);
										pCpcAppList.add(appSInfo);
									}
								}

							}
						}
						// Called under code "100" even when p_menu is absent, in which case the
						// empty list is passed.
						listConfig.setRankItems(pCpcAppList);

				    	// 广告位
						if (jsonObject.isNull("p_recom") == false) {
							// Each slot carries p_recom_img, p_recom_type, p_recom_nums and
							// p_recom_time once. The image, nums and time values are copied onto
							// every entry of its p_recom_content, and the type decides where the
							// slot's list goes. A slot without p_recom_content produces nothing.
							JSONArray recomArrays = jsonObject.getJSONArray("p_recom");

							int j = recomArrays.length();

							for (int i = 0; i < j; i++) {
								// A new list for each slot, so the entries of one slot are routed
								// together as a group.
								List<AppDetailInfo> tempAppList = new ArrayList<AppDetailInfo>();
								
								JSONObject parmJson = recomArrays.getJSONObject(i);
								
								// 传给每个 appInfo 的广告位属性
								String p_recom_img = "";
								String p_recom_type = "";
								String p_recom_nums = "";
								String p_recom_time = "";

								if (parmJson.isNull("p_recom_img") == false) {
									p_recom_img = parmJson.getString("p_recom_img");
								}
								if (parmJson.isNull("p_recom_type") == false) {
									p_recom_type = parmJson.getString("p_recom_type");
								}
								if (parmJson.isNull("p_recom_time") == false) {
									p_recom_time = parmJson.getString("p_recom_time");
								}
								if (parmJson.isNull("p_recom_nums") == false) {
									p_recom_nums = parmJson.getString("p_recom_nums");
								}
								if (parmJson.isNull("p_recom_content") == false) {
									JSONArray contentArrays = parmJson.getJSONArray("p_recom_content");

									int k = contentArrays.length();
									for (int m = 0; m < k; m++) {

										AppDetailInfo appInfo = new AppDetailInfo();

										JSONObject parmIJson = contentArrays.getJSONObject(m);

										appInfo.setRequestUrl(listConfig.getUrl());
										appInfo.setRecomImg(p_recom_img);
										appInfo.setRecomTime(p_recom_time);
										appInfo.setRecomNums(p_recom_nums);

										if (parmIJson.isNull("adclicktype") == false) {
											appInfo.setAdClickType(parmIJson.getString("adclicktype"));
										}
										if (parmIJson.isNull("adid") == false) {// 广告id
											appInfo.setAdId(parmIJson.getString("adid"));
										}
										if (parmIJson.isNull("admodtime") == false) {// 广告修改时间
											appInfo.setAdModTime(parmIJson.getString("admodtime"));
										}
										if (parmIJson.isNull("appicon") == false) {
											appInfo.setAppIcon(parmIJson.getString("appicon"));
										}
										if (parmIJson.isNull("appname") == false) {// 应用名称
											String appName = parmIJson.getString("appname");
											if (StringHelper.isEncoded(appName)) {
												appName = URLDecoder.decode(appName, AppState.getInstance().encoding);
											}
											appInfo.setAppName(appName);
										}
										if (parmIJson.isNull("appversion") == false) {
											appInfo.setAppVersion(parmIJson.getString("appversion"));
										}
										if (parmIJson.isNull("apppackagename") == false) {
											appInfo.setPackageName(parmIJson.getString("apppackagename"));
										}
										if (parmIJson.isNull("appcode") == false) {
											if (StringHelper.isEncoded(parmIJson.getString("appcode"))) {
												appInfo.setAppCode(parmIJson.getLong("appcode"));
											} else {
												appInfo.setAppCode(0);
											}
										}

										if (parmIJson.isNull("applink") == false) {// 广告-apk下载地址
											appInfo.setAppLink(parmIJson.getString("applink"));
										}
										if (parmIJson.isNull("appsize") == false) {
											appInfo.setAppSize(parmIJson.getString("appsize"));
										}
										if (parmIJson.isNull("appstar") == false) {
											appInfo.setAppStar(parmIJson.getString("appstar"));
										}
										if (parmIJson.isNull("appdownloadnum") == false) {
											appInfo.setDownloadNum(parmIJson.getString("appdownloadnum"));
										}
										if (parmIJson.isNull("sharenum") == false) {
											appInfo.setShareNum(parmIJson.getString("sharenum"));
										}
										if (parmIJson.isNull("comnum") == false) {
											appInfo.setCommentNum(parmIJson.getString("comnum"));
										}
										if (parmIJson.isNull("favnum") == false) {
											appInfo.setFavNum(parmIJson.getString("favnum"));
										}
										if (parmIJson.isNull("p_recomid") == false) {
											appInfo.setRecomId(parmIJson.getString("p_recomid"));
										}
										if (parmIJson.isNull("keyid") == false) {
											appInfo.setKeyId(parmIJson.getString("keyid"));
										} 
										// p_recom entries carry the code passed in by the caller,
										// not the server's reply code.
										appInfo.setCode(code);
										tempAppList.add(appInfo);

									}
									
//									按广告位类型归类
									if(p_recom_type.equals("recom_banner")){
										// recom_banner slots go to downloadItems and recom_app
										// slots to hotItems. A later slot of the same type
										// replaces the earlier one, and slots of any other type
										// are parsed and then dropped.
										listConfig.setDownloadItems(tempAppList);
									}else if(p_recom_type.equals("recom_app")){
										listConfig.setHotItems(tempAppList);
									}
								}
							}
						}

						// p_cpc uses the same slot layout as p_recom and is read after it, so a
						// recom_banner or recom_app slot here replaces one set from p_recom.
						// db_cpc_banner slots are also accepted here and routed to setPageIndex.
						if (jsonObject.isNull("p_cpc") == false) {
							JSONArray recomArrays = jsonObject.getJSONArray("p_cpc");

							int j = recomArrays.length();

							for (int i = 0; i < j; i++) {
								List<AppDetailInfo> tempAppList = new ArrayList<AppDetailInfo>();
								
								JSONObject parmJson = recomArrays.getJSONObject(i);
								
								// 传给每个 appInfo 的广告位属性
								String p_recom_img = "";
								String p_recom_type = "";
								String p_recom_nums = "";
								String p_recom_time = "";

								if (parmJson.isNull("p_recom_img") == false) {
									p_recom_img = parmJson.getString("p_recom_img");
								}
								if (parmJson.isNull("p_recom_type") == false) {
									p_recom_type = parmJson.getString("p_recom_type");
								}
								if (parmJson.isNull("p_recom_nums") == false) {
									p_recom_nums = parmJson.getString("p_recom_nums");
								}
								if (parmJson.isNull("p_recom_time") == false) {
									p_recom_time = parmJson.getString("p_recom_time");
								}
								if (parmJson.isNull("p_recom_content") == false) {
									JSONArray contentArrays = parmJson.getJSONArray("p_recom_content");

									int k = contentArrays.length();
									for (int m = 0; m < k; m++) {

										AppDetailInfo appInfo = new AppDetailInfo();

										JSONObject parmIJson = contentArrays.getJSONObject(m);

										appInfo.setRequestUrl(listConfig.getUrl());
										appInfo.setRecomImg(p_recom_img);
										appInfo.setRecomTime(p_recom_time);
										appInfo.setRecomNums(p_recom_nums);

										if (parmIJson.isNull("adclicktype") == false) {
											appInfo.setAdClickType(parmIJson.getString("adclicktype"));
										}
										if (parmIJson.isNull("adid") == false) {// 广告id
											appInfo.setAdId(parmIJson.getString("adid"));
										}
										if (parmIJson.isNull("admodtime") == false) {// 广告修改时间
											appInfo.setAdModTime(parmIJson.getString("admodtime"));
										}
										if (parmIJson.isNull("appicon") == false) {
											appInfo.setAppIcon(parmIJson.getString("appicon"));
										}
										if (parmIJson.isNull("appname") == false) {// 应用名称
											String appName = parmIJson.getString("appname");
											if (StringHelper.isEncoded(appName)) {
												appName = URLDecoder.decode(appName, AppState.getInstance().encoding);
											}
											appInfo.setAppName(appName);
										}
										if (parmIJson.isNull("appversion") == false) {
											appInfo.setAppVersion(parmIJson.getString("appversion"));
										}
										if (parmIJson.isNull("apppackagename") == false) {
											appInfo.setPackageName(parmIJson.getString("apppackagename"));
										}
										if (parmIJson.isNull("appcode") == false) {
											if (StringHelper.isEncoded(parmIJson.getString("appcode"))) {
												appInfo.setAppCode(parmIJson.getLong("appcode"));
											} else {
												appInfo.setAppCode(0);
											}
										}

										if (parmIJson.isNull("applink") == false) {// 广告-apk下载地址
											appInfo.setAppLink(parmIJson.getString("applink"));
										}
										if (parmIJson.isNull("appsize") == false) {
											appInfo.setAppSize(parmIJson.getString("appsize"));
										}
										if (parmIJson.isNull("appstar") == false) {
											appInfo.setAppStar(parmIJson.getString("appstar"));
										}
										if (parmIJson.isNull("appdownloadnum") == false) {
											appInfo.setDownloadNum(parmIJson.getString("appdownloadnum"));
										}
										if (parmIJson.isNull("sharenum") == false) {
											appInfo.setShareNum(parmIJson.getString("sharenum"));
										}
										if (parmIJson.isNull("comnum") == false) {
											appInfo.setCommentNum(parmIJson.getString("comnum"));
										}
										if (parmIJson.isNull("favnum") == false) {
											appInfo.setFavNum(parmIJson.getString("favnum"));
										}
										if (parmIJson.isNull("p_recomid") == false) {
											appInfo.setRecomId(parmIJson.getString("p_recomid"));
										}
										if (parmIJson.isNull("keyid") == false) {
											appInfo.setKeyId(parmIJson.getString("keyid"));
										} 
										// These p_cpc entries are added without a setCode call,
										// unlike the p_recom entries above and the p_cpc entries
										// in parseADList.
										tempAppList.add(appInfo);

									}
									
//									按广告位类型归类
									if(p_recom_type.equals("recom_banner")){
										listConfig.setDownloadItems(tempAppList);
									}else if(p_recom_type.equals("recom_app")){
										listConfig.setHotItems(tempAppList);
									}else if(p_recom_type.equals("db_cpc_banner")){
										listConfig.setPageIndex(tempAppList);
									}
								}
							}
						}

						// p is an array of list entries. Besides the shared fields, each entry
						// carries score, slogan, hotimgsort and hottext, and score and slogan are
						// URL-decoded when isEncoded accepts them.
						if (jsonObject.isNull("p") == false) {
							JSONArray recomArrays = jsonObject.getJSONArray("p");

							int j = recomArrays.length();

							for (int i = 0; i < j; i++) {

								AppDetailInfo appInfo = new AppDetailInfo();

								JSONObject parmJson = recomArrays.getJSONObject(i);

								appInfo.setRequestUrl(listConfig.getUrl());
								if (parmJson.isNull("score") == false) {
									String score_reason = parmJson.getString("score");
									if (StringHelper.isEncoded(score_reason)) {
										score_reason=URLDecoder.decode(score_reason, AppState.getInstance().encoding);
									}
									appInfo.setScore(score_reason);
								}
								if (parmJson.isNull("slogan") == false) {
									String tag_reason = parmJson.getString("slogan");
									if (StringHelper.isEncoded(tag_reason)) {
										tag_reason=URLDecoder.decode(tag_reason, AppState.getInstance().encoding);
									}
									appInfo.setSlogan(tag_reason);
								}
								if (parmJson.isNull("adid") == false) {// 广告id
									appInfo.setAdId(parmJson.getString("adid"));
								}
								if (parmJson.isNull("admodtime") == false) {// 广告修改时间
									appInfo.setAdModTime(parmJson.getString("admodtime"));
								}
								if (parmJson.isNull("appicon") == false) {
									appInfo.setAppIcon(parmJson.getString("appicon"));
								}
								if (parmJson.isNull("appname") == false) {// 应用名称
									String appName = parmJson.getString("appname");
									if (StringHelper.isEncoded(appName)) {
										appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
									}
									appInfo.setAppName(appName);
								}
								if (parmJson.isNull("hotimgsort") == false) {
									appInfo.setHotImgSort(parmJson.getString("hotimgsort"));
								}
								if (parmJson.isNull("hottext") == false) {
									appInfo.setHotText(parmJson.getString("hottext"));
								}
								if (parmJson.isNull("appversion") == false) {
									appInfo.setAppVersion(parmJson.getString("appversion"));
								}
								if (parmJson.isNull("apppackagename") == false) {// 下载的广告下载包名
									appInfo.setPackageName(parmJson.getString("apppackagename"));
								}
								if (parmJson.isNull("appcode") == false) {
									if (StringHelper.isEncoded(parmJson.getString("appcode"))) {
										 appInfo.setAppCode(parmJson.getLong("appcode")) ;
									}else  {
										appInfo.setAppCode(0) ;
									}
								}

								if (parmJson.isNull("applink") == false) {// 广告-apk下载地址
									appInfo.setAppLink(parmJson.getString("applink"));
								}
								if (parmJson.isNull("appsize") == false) {
									appInfo.setAppSize(parmJson.getString("appsize"));
								}
								if (parmJson.isNull("appstar") == false) {
									appInfo.setAppStar(parmJson.getString("appstar"));
								}
								if (parmJson.isNull("appdownloadnum") == false) {
									appInfo.setDownloadNum(parmJson.getString("appdownloadnum"));
								}
								if (parmJson.isNull("sharenum") == false) {
									appInfo.setShareNum(parmJson.getString("sharenum"));
								}
								if (parmJson.isNull("comnum") == false) {
									appInfo.setCommentNum(parmJson.getString("comnum"));
								}
								if (parmJson.isNull("favnum") == false) {
									appInfo.setFavNum(parmJson.getString("favnum"));
								}
								if (parmJson.isNull("p_recomid") == false) {
									appInfo.setRecomId(parmJson.getString("p_recomid"));
								}
								if (parmJson.isNull("keyid") == false) {
									appInfo.setKeyId(parmJson.getString("keyid"));
								} 
								appInfo.setCode(code);
								newAppList.add(appInfo);

							}
							// The p list becomes newItems. It is also the list the 101003 check
							// below tests.
							listConfig.setNewItems(newAppList);
						}
				    }
				// The fallback checks run in this order, and each overwrites description and msg,
				// so the last match wins. A reply with menus, hot and p entries but no
				// recom_banner slot ends as 300. A reply with no menu at all ends as 101002
				// whatever else was found.
				if(listConfig.getHotItems()==null || listConfig.getHotItems().size()==0){
					listConfig.setDescription("200");
					listConfig.setMsg("无推荐位数据记录");
				}
				if(listConfig.getDownloadItems()==null || listConfig.getDownloadItems().size()==0){
					listConfig.setDescription("300");
					listConfig.setMsg("无推荐位数据记录");
				}
				if (newAppList.size() == 0) {
					listConfig.setDescription("101003");
					listConfig.setMsg("无列表数据记录");
				}
				if (pCpcAppList.size() == 0) {
					listConfig.setDescription("101002");
					listConfig.setMsg("无菜单数据记录");
				}
		
			} catch (JSONException e) {
				// Values already placed in listConfig remain in the result. Preferences stay saved
				// only if the commit above ran before the failure.
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			}
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
		}
		return listConfig;
		
	}

	/**
	 * 列表---分类查询
	 * @param man
	 * @param keyid
	 * @param allId
	 * @param code
	 * @param jsonStr
	 * @return
	 */
	public ListConfig parseSortList(Context man,String keyid,String allId, String code,String jsonStr) {
		try {
			dataUtil.log(TAG,"----getSortList jsonStr---->" + URLDecoder.decode(jsonStr,AppState.getInstance().encoding));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ListConfig listConfig = new ListConfig();

		// Server code for the category query. Only "100" lets the p array be read.
		String codePage="";
		List<AppDetailInfo> newAppList = new ArrayList<AppDetailInfo>();
		if (StringHelper.isNotEmpty(jsonStr)) {
			
			try {
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				
					JSONObject jsonObject=new JSONObject(jsonStr);
					if (jsonObject.isNull("code") == false) {
						codePage = jsonObject.getString("code");
						listConfig.setDescription(codePage);// 反馈的编码
					}
					if (jsonObject.isNull("msg") == false) {
						listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
					}
					
					if (jsonObject.isNull("datasize") == false) {
						listConfig.setVersion(jsonObject.getString("datasize"));// 返回的数据量
					}
					if (jsonObject.isNull("pagesize") == false) {
						listConfig.setAuthor(jsonObject.getString("pagesize"));// 分页大小
					}

					if (jsonObject.isNull("tid") == false) {
						// The tid is only copied into the result here; unlike parseMenuList,
						// nothing is written to preferences.
						listConfig.setTid(jsonObject.getString("tid"));// user识别标记
					}

					if (jsonObject.isNull("reqid") == false) {
						listConfig.setUrl(jsonObject.getString("reqid"));
					}
					if (jsonObject.isNull("name") == false) {
						// Category fields go into ListConfig slots named for other data: name into
						// packageName, imageurl into title, and descriptions into subtitle.
						listConfig.setPackageName(jsonObject.getString("name"));// 名称
					}

					if (jsonObject.isNull("imageurl") == false) {
						listConfig.setTitle(jsonObject.getString("imageurl"));// 图片 url
					}
					
					if (jsonObject.isNull("descriptions") == false) {
						listConfig.setSubtitle(jsonObject.getString("descriptions"));// 描述
					}
					

				
					if(codePage.equals("100")  ){// code =100
						
							// 读取列表p
							if (jsonObject.isNull("p") == false) {
								 JSONArray pArrays =jsonObject.getJSONArray("p");
								

								int j = pArrays.length();
								
								for (int i = 0; i < j; i++) {
									
									AppDetailInfo appInfo = new AppDetailInfo();
									JSONObject parmJson =pArrays.getJSONObject(i);
									appInfo.setRequestUrl(listConfig.getUrl());
									if (parmJson.isNull("score") == false) {
										String score_reason = parmJson.getString("score");
										if (StringHelper.isEncoded(score_reason)) {
											score_reason=URLDecoder.decode(score_reason, AppState.getInstance().encoding);
										}
										appInfo.setScore(score_reason);
									}
									if (parmJson.isNull("slogan") == false) {
										String tag_reason = parmJson.getString("slogan");
										if (StringHelper.isEncoded(tag_reason)) {
											tag_reason=URLDecoder.decode(tag_reason, AppState.getInstance().encoding);
										}
										appInfo.setSlogan(tag_reason);
									}
									if (parmJson.isNull("adid") == false) {// 广告id
										appInfo.setAdId(parmJson.getString("adid"));
									}
									if (parmJson.isNull("admodtime") == false) {// 广告修改时间
										appInfo.setAdModTime(parmJson.getString("admodtime"));
									}
									if (parmJson.isNull("appicon") == false) {
										appInfo.setAppIcon(parmJson.getString("appicon"));
									}
									if (parmJson.isNull("appname") == false) {// 应用名称
										String appName = parmJson.getString("appname");
										if (StringHelper.isEncoded(appName)) {
											appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
										}
										appInfo.setAppName(appName);
									}
									if (parmJson.isNull("hotimgsort") == false) {
										appInfo.setHotImgSort(parmJson.getString("hotimgsort"));
									}
									if (parmJson.isNull("hottext") == false) {
										appInfo.setHotText(parmJson.getString("hottext"));
									}
									if (parmJson.isNull("appversion") == false) {
										appInfo.setAppVersion(parmJson.getString("appversion"));
									}
									if (parmJson.isNull("apppackagename") == false) {// 下载的广告下载包名
										appInfo.setPackageName(parmJson.getString("apppackagename"));
									}
									if (parmJson.isNull("appcode") == false) {
										if (StringHelper.isEncoded(parmJson.getString("appcode"))) {
											 appInfo.setAppCode(parmJson.getLong("appcode")) ;
										}else  {
											appInfo.setAppCode(0) ;
										}
									}
									
									if (parmJson.isNull("applink") == false) {// 广告-apk下载地址
										appInfo.setAppLink(parmJson.getString("applink"));
									}
									if (parmJson.isNull("appsize") == false) {
										appInfo.setAppSize(parmJson.getString("appsize"));
									}
									if (parmJson.isNull("appstar") == false) {
										appInfo.setAppStar(parmJson.getString("appstar"));
									}
									if (parmJson.isNull("appdownloadnum") == false) {
										appInfo.setDownloadNum(parmJson.getString("appdownloadnum"));
									}
									if (parmJson.isNull("sharenum") == false) {
										appInfo.setShareNum(parmJson.getString("sharenum"));
									}
									if (parmJson.isNull("comnum") == false) {
										appInfo.setCommentNum(parmJson.getString("comnum"));
									}
									if (parmJson.isNull("favnum") == false) {
										appInfo.setFavNum(parmJson.getString("favnum"));
									}
									
									// Recommendation id, key id and code come from the caller's
									// allId, keyid and code arguments, not from the entry. Every
									// item of one reply therefore shares the same three values.
									appInfo.setRecomId(allId);
									appInfo.setKeyId(keyid);
									appInfo.setCode(code);
									newAppList.add(appInfo);

								}
								// Set only when p is present. Without p the list stays empty and
								// the check below sets 101003.
								listConfig.setNewItems(newAppList);
							}
					
					}
					// Runs for any server code, so a reply whose code is not "100" also ends as
					// 101003 with the category-list message.
					if (newAppList.size() == 0) {
						listConfig.setDescription("101003");
						listConfig.setMsg("无分类查询到的列表数据记录");
					}
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("分类查询到的列表数据-读取失败");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("分类查询到的列表数据-读取失败");
			}
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("获取分类查询到的列表数据失败，网络连接不稳定或服务器未启动。");
		}
		
		return listConfig;
	}
	
	/**
	 * 点击广告上报数据
	 * @param man
	 * @param jsonStr
	 * @return
	 */
	public ListConfig sendClickAd(Context man,String jsonStr){
		dataUtil.log(TAG,"----sendClickAD jsonStr---->" + jsonStr);
		
		ListConfig listConfig = new ListConfig();
	
			if (StringHelper.isNotEmpty(jsonStr)) {
				try {
					// Parsed without the getNetType newline step, and only code and msg are
					// copied. An empty reply gives 201001 with the click-report failure message.
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (jsonObject.isNull("code") == false) {
						listConfig.setDescription(jsonObject.getString("code"));// 反馈的编码
					}
					if (jsonObject.isNull("msg") == false) {
						listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					listConfig.setDescription("101001");
					listConfig.setMsg("点击广告上报数据-读取失败");
				}
				
			}else{
				listConfig.setDescription("201001");
				listConfig.setMsg("点击广告上报数据失败，网络连接不稳定或服务器未启动。");
		} 
			return listConfig;
	}
	
	/**
	 * 广告列表 
	 * @param man 
	 * @param code
	 * @param jsonStr
	 * @return
	 */
	public ListConfig parseADList(Context man ,String code, String jsonStr) {
		
		try {
			dataUtil.log(TAG,"----getADList jsonStr---->" + URLDecoder.decode(jsonStr,AppState.getInstance().encoding));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
		ListConfig listConfig = new ListConfig();
	
		// Drives two separate code "100" blocks below: the first reads the p_recom and p_cpc
		// slots, the second reads the p list.
		String codePage = "";
		List<AppDetailInfo> newAppList = new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> topicAppList = new ArrayList<AppDetailInfo>();
		List<AppDetailInfo> hotAppList = new ArrayList<AppDetailInfo>();
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (jsonObject.isNull("code") == false) {
					codePage = jsonObject.getString("code");
					listConfig.setDescription(codePage);// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				if (jsonObject.isNull("datasize") == false) {
					listConfig.setVersion(jsonObject.getString("datasize"));// 返回的数据量
				}
				if (jsonObject.isNull("pagesize") == false) {
					listConfig.setAuthor(jsonObject.getString("pagesize"));// 分页大小
				}
				

					// The tid is written at most once. The write happens only when the saved tid,
					// read with default "", does not pass StringHelper.isEncoded. After a passing
					// tid is saved, later replies leave it and the LoginInfo values unchanged,
					// though the result still gets the new tid.
					if (jsonObject.isNull("tid") == false && StringHelper.isEncoded(jsonObject.getString("tid"))) {
						listConfig.setTid(jsonObject.getString("tid"));// user识别标记 tid
						SharedPreferences sp = man.getSharedPreferences("calvario_userLogin", Context.MODE_PRIVATE);
						if(! StringHelper.isEncoded(sp.getString("tid", ""))){
							// 只写入一次
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("tid", jsonObject.getString("tid"));
							editor.putString("username", LoginInfo.userName);
							editor.putString("m", LoginInfo.m);
							editor.putString("channelid", LoginInfo.channelId);
							editor.putString("appid", LoginInfo.appId);
							// Committed at once, independently of any other preference write.
							editor.commit();
						}
					}
					
					
					// reqid is read after the tid step but still before any array, so every item
					// gets it as its request URL.
					if (jsonObject.isNull("reqid") == false) {
						listConfig.setUrl(jsonObject.getString("reqid"));
					}
					
				

					if(codePage.equals("100")  ){// code =100
						// Slots are parsed as in parseMenuList. The slot's img, nums and time are
						// copied to each entry, the type picks downloadItems or hotItems, and
						// later slots of the same type replace earlier ones.
						if (jsonObject.isNull("p_recom") == false) {
							JSONArray recomArrays = jsonObject.getJSONArray("p_recom");

							int j = recomArrays.length();

							for (int i = 0; i < j; i++) {
								List<AppDetailInfo> tempAppList = new ArrayList<AppDetailInfo>();
								
								JSONObject parmJson = recomArrays.getJSONObject(i);
								
								// 传给每个 appInfo 的广告位属性
								String p_recom_img = "";
								String p_recom_type = "";
								String p_recom_nums = "";
								String p_recom_time = "";

								if (parmJson.isNull("p_recom_img") == false) {
									p_recom_img = parmJson.getString("p_recom_img");
								}
								if (parmJson.isNull("p_recom_type") == false) {
									p_recom_type = parmJson.getString("p_recom_type");
								}
								if (parmJson.isNull("p_recom_nums") == false) {
									p_recom_nums = parmJson.getString("p_recom_nums");
								}
								if (parmJson.isNull("p_recom_time") == false) {
									p_recom_time = parmJson.getString("p_recom_time");
								}
								if (parmJson.isNull("p_recom_content") == false) {
									JSONArray contentArrays = parmJson.getJSONArray("p_recom_content");

									int k = contentArrays.length();
									for (int m = 0; m < k; m++) {

										AppDetailInfo appInfo = new AppDetailInfo();

										JSONObject parmIJson = contentArrays.getJSONObject(m);

										appInfo.setRequestUrl(listConfig.getUrl());
										appInfo.setRecomImg(p_recom_img);
										appInfo.setRecomTime(p_recom_time);
										appInfo.setRecomNums(p_recom_nums);

										if (parmIJson.isNull("adclicktype") == false) {
											appInfo.setAdClickType(parmIJson.getString("adclicktype"));
										}
										if (parmIJson.isNull("adid") == false) {// 广告id
											appInfo.setAdId(parmIJson.getString("adid"));
										}
										if (parmIJson.isNull("admodtime") == false) {// 广告修改时间
											appInfo.setAdModTime(parmIJson.getString("admodtime"));
										}
										if (parmIJson.isNull("appicon") == false) {
											appInfo.setAppIcon(parmIJson.getString("appicon"));
										}
										if (parmIJson.isNull("appname") == false) {// 应用名称
											String appName = parmIJson.getString("appname");
											if (StringHelper.isEncoded(appName)) {
												appName = URLDecoder.decode(appName, AppState.getInstance().encoding);
											}
											appInfo.setAppName(appName);
										}
										if (parmIJson.isNull("appversion") == false) {
											appInfo.setAppVersion(parmIJson.getString("appversion"));
										}
										if (parmIJson.isNull("apppackagename") == false) {
											appInfo.setPackageName(parmIJson.getString("apppackagename"));
										}
										if (parmIJson.isNull("appcode") == false) {
											if (StringHelper.isEncoded(parmIJson.getString("appcode"))) {
												appInfo.setAppCode(parmIJson.getLong("appcode"));
											} else {
												appInfo.setAppCode(0);
											}
										}

										if (parmIJson.isNull("applink") == false) {// 广告-apk下载地址
											appInfo.setAppLink(parmIJson.getString("applink"));
										}
										if (parmIJson.isNull("appsize") == false) {
											appInfo.setAppSize(parmIJson.getString("appsize"));
										}
										if (parmIJson.isNull("appstar") == false) {
											appInfo.setAppStar(parmIJson.getString("appstar"));
										}
										if (parmIJson.isNull("appdownloadnum") == false) {
											appInfo.setDownloadNum(parmIJson.getString("appdownloadnum"));
										}
										if (parmIJson.isNull("sharenum") == false) {
											appInfo.setShareNum(parmIJson.getString("sharenum"));
										}
										if (parmIJson.isNull("comnum") == false) {
											appInfo.setCommentNum(parmIJson.getString("comnum"));
										}
										if (parmIJson.isNull("favnum") == false) {
											appInfo.setFavNum(parmIJson.getString("favnum"));
										}
										if (parmIJson.isNull("p_recomid") == false) {
											appInfo.setRecomId(parmIJson.getString("p_recomid"));
										}
										if (parmIJson.isNull("keyid") == false) {
											appInfo.setKeyId(parmIJson.getString("keyid"));
										} 
										appInfo.setCode(code);
										tempAppList.add(appInfo);

									}
									
//									按广告位类型归类
									if(p_recom_type.equals("recom_banner")){
										listConfig.setDownloadItems(tempAppList);
									}else if(p_recom_type.equals("recom_app")){
										listConfig.setHotItems(tempAppList);
									}
								}
							}
						}
						// Read after p_recom, so its recom_banner and recom_app slots replace
						// those from p_recom, and db_cpc_banner slots go to setPageIndex.
						if (jsonObject.isNull("p_cpc") == false) {
							JSONArray recomArrays = jsonObject.getJSONArray("p_cpc");

							int j = recomArrays.length();

							for (int i = 0; i < j; i++) {
								List<AppDetailInfo> tempAppList = new ArrayList<AppDetailInfo>();
								
								JSONObject parmJson = recomArrays.getJSONObject(i);
								
								// 传给每个 appInfo 的广告位属性
								String p_recom_img = "";
								String p_recom_type = "";
								String p_recom_nums = "";
								String p_recom_time = "";

								if (parmJson.isNull("p_recom_img") == false) {
									p_recom_img = parmJson.getString("p_recom_img");
								}
								if (parmJson.isNull("p_recom_type") == false) {
									p_recom_type = parmJson.getString("p_recom_type");
								}
								if (parmJson.isNull("p_recom_nums") == false) {
									p_recom_nums = parmJson.getString("p_recom_nums");
								}
								if (parmJson.isNull("p_recom_time") == false) {
									p_recom_time = parmJson.getString("p_recom_time");
								}
								if (parmJson.isNull("p_recom_content") == false) {
									JSONArray contentArrays = parmJson.getJSONArray("p_recom_content");

									int k = contentArrays.length();
									for (int m = 0; m < k; m++) {

										AppDetailInfo appInfo = new AppDetailInfo();

										JSONObject parmIJson = contentArrays.getJSONObject(m);

										appInfo.setRequestUrl(listConfig.getUrl());
										appInfo.setRecomImg(p_recom_img);
										appInfo.setRecomTime(p_recom_time);
										appInfo.setRecomNums(p_recom_nums);

										if (parmIJson.isNull("adclicktype") == false) {
											appInfo.setAdClickType(parmIJson.getString("adclicktype"));
										}
										if (parmIJson.isNull("adid") == false) {// 广告id
											appInfo.setAdId(parmIJson.getString("adid"));
										}
										if (parmIJson.isNull("admodtime") == false) {// 广告修改时间
											appInfo.setAdModTime(parmIJson.getString("admodtime"));
										}
										if (parmIJson.isNull("appicon") == false) {
											appInfo.setAppIcon(parmIJson.getString("appicon"));
										}
										if (parmIJson.isNull("appname") == false) {// 应用名称
											String appName = parmIJson.getString("appname");
											if (StringHelper.isEncoded(appName)) {
												appName = URLDecoder.decode(appName, AppState.getInstance().encoding);
											}
											appInfo.setAppName(appName);
										}
										if (parmIJson.isNull("appversion") == false) {
											appInfo.setAppVersion(parmIJson.getString("appversion"));
										}
										if (parmIJson.isNull("apppackagename") == false) {
											appInfo.setPackageName(parmIJson.getString("apppackagename"));
										}
										if (parmIJson.isNull("appcode") == false) {
											if (StringHelper.isEncoded(parmIJson.getString("appcode"))) {
												appInfo.setAppCode(parmIJson.getLong("appcode"));
											} else {
												appInfo.setAppCode(0);
											}
										}

										if (parmIJson.isNull("applink") == false) {// 广告-apk下载地址
											appInfo.setAppLink(parmIJson.getString("applink"));
										}
										if (parmIJson.isNull("appsize") == false) {
											appInfo.setAppSize(parmIJson.getString("appsize"));
										}
										if (parmIJson.isNull("appstar") == false) {
											appInfo.setAppStar(parmIJson.getString("appstar"));
										}
										if (parmIJson.isNull("appdownloadnum") == false) {
											appInfo.setDownloadNum(parmIJson.getString("appdownloadnum"));
										}
										if (parmIJson.isNull("sharenum") == false) {
											appInfo.setShareNum(parmIJson.getString("sharenum"));
										}
										if (parmIJson.isNull("comnum") == false) {
											appInfo.setCommentNum(parmIJson.getString("comnum"));
										}
										if (parmIJson.isNull("favnum") == false) {
											appInfo.setFavNum(parmIJson.getString("favnum"));
										}
										if (parmIJson.isNull("p_recomid") == false) {
											appInfo.setRecomId(parmIJson.getString("p_recomid"));
										}
										if (parmIJson.isNull("keyid") == false) {
											appInfo.setKeyId(parmIJson.getString("keyid"));
										} 
										// Unlike in parseMenuList, p_cpc entries here also carry
										// the caller's code.
										appInfo.setCode(code);
										tempAppList.add(appInfo);

									}
									
//									按广告位类型归类
									if(p_recom_type.equals("recom_banner")){
										listConfig.setDownloadItems(tempAppList);
									}else if(p_recom_type.equals("recom_app")){
										listConfig.setHotItems(tempAppList);
									}else if(p_recom_type.equals("db_cpc_banner")){
										listConfig.setPageIndex(tempAppList);
									}
								}
							}
						}
					}
					// 读取code=100的  软件广告列表
					if(codePage.equals("100")  ){// code =100
						// Entries of p become newItems with the caller's code. score and slogan
						// are URL-decoded when isEncoded accepts them.
						if (jsonObject.isNull("p") == false) {
							 JSONArray pArrays =jsonObject.getJSONArray("p");
							

							int j = pArrays.length();
							
							for (int i = 0; i < j; i++) {
								
								AppDetailInfo appInfo = new AppDetailInfo();
								JSONObject parmJson =pArrays.getJSONObject(i);
								appInfo.setRequestUrl(listConfig.getUrl());
								if (parmJson.isNull("score") == false) {
									String score_reason = parmJson.getString("score");
									if (StringHelper.isEncoded(score_reason)) {
										score_reason=URLDecoder.decode(score_reason, AppState.getInstance().encoding);
									}
									appInfo.setScore(score_reason);
								}
								if (parmJson.isNull("slogan") == false) {
									String tag_reason = parmJson.getString("slogan");
									if (StringHelper.isEncoded(tag_reason)) {
										tag_reason=URLDecoder.decode(tag_reason, AppState.getInstance().encoding);
									}
									appInfo.setSlogan(tag_reason);
								}
								if (parmJson.isNull("adid") == false) {// 广告id
									appInfo.setAdId(parmJson.getString("adid"));
								}
								if (parmJson.isNull("admodtime") == false) {// 广告修改时间
									appInfo.setAdModTime(parmJson.getString("admodtime"));
								}
								if (parmJson.isNull("appicon") == false) {
									appInfo.setAppIcon(parmJson.getString("appicon"));
								}
								if (parmJson.isNull("appname") == false) {// 应用名称
									String appName = parmJson.getString("appname");
									if (StringHelper.isEncoded(appName)) {
										appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
									}
									appInfo.setAppName(appName);
								}
								if (parmJson.isNull("hotimgsort") == false) {
									appInfo.setHotImgSort(parmJson.getString("hotimgsort"));
								}
								if (parmJson.isNull("hottext") == false) {
									appInfo.setHotText(parmJson.getString("hottext"));
								}
								if (parmJson.isNull("appversion") == false) {
									appInfo.setAppVersion(parmJson.getString("appversion"));
								}
								if (parmJson.isNull("apppackagename") == false) {// 下载的广告下载包名
									appInfo.setPackageName(parmJson.getString("apppackagename"));
								}
								if (parmJson.isNull("appcode") == false) {
									if (StringHelper.isEncoded(parmJson.getString("appcode"))) {
										 appInfo.setAppCode(parmJson.getLong("appcode")) ;
									}else  {
										appInfo.setAppCode(0) ;
									}
								}
								if (parmJson.isNull("applink") == false) {// 广告-apk下载地址
									appInfo.setAppLink(parmJson.getString("applink"));
								}
								if (parmJson.isNull("appsize") == false) {
									appInfo.setAppSize(parmJson.getString("appsize"));
								}
								if (parmJson.isNull("appstar") == false) {
									appInfo.setAppStar(parmJson.getString("appstar"));
								}
								if (parmJson.isNull("appdownloadnum") == false) {
									appInfo.setDownloadNum(parmJson.getString("appdownloadnum"));
								}
								if (parmJson.isNull("sharenum") == false) {
									appInfo.setShareNum(parmJson.getString("sharenum"));
								}
								if (parmJson.isNull("comnum") == false) {
									appInfo.setCommentNum(parmJson.getString("comnum"));
								}
								if (parmJson.isNull("favnum") == false) {
									appInfo.setFavNum(parmJson.getString("favnum"));
								}
								if (parmJson.isNull("p_recomid") == false) {
									appInfo.setRecomId(parmJson.getString("p_recomid"));
								}
								if (parmJson.isNull("keyid") == false) {
									appInfo.setKeyId(parmJson.getString("keyid"));
								} 
								appInfo.setCode(code);
								newAppList.add(appInfo);

							}
							listConfig.setNewItems(newAppList);
						}
					}
					// Each fallback overwrites the previous status, so the last one that matches
					// wins. With hot and p entries but no banner slot the result is 300. With an
					// empty p list it is 101003 regardless of the slots.
					if(listConfig.getHotItems()==null || listConfig.getHotItems().size()==0){
						listConfig.setDescription("200");
						listConfig.setMsg("无推荐位数据记录");
					}
					if(listConfig.getDownloadItems()==null || listConfig.getDownloadItems().size()==0){
						listConfig.setDescription("300");
						listConfig.setMsg("无推荐位数据记录");
					}
					if (newAppList.size() == 0) {
						listConfig.setDescription("101003");
						listConfig.setMsg("无列表数据记录");
					}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			}
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
		}
		return listConfig;
		
	}
	/**
	 * 广告有效展示后上报数据
	 * @param man
	 * @param jsonStr
	 * @return
	 */
	public ListConfig sendShowAd(Context man,String jsonStr){
		// Logs the raw reply and, like sendClickAd, parses it without newline removal. Only code
		// and msg reach the result.
		dataUtil.log(TAG,"----sendShowAD jsonStr---->" + jsonStr);
		
		ListConfig listConfig = new ListConfig();
	
	
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.isNull("code") == false) {
					listConfig.setDescription(jsonObject.getString("code"));// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告有效展示后上报数据-读取失败");
			}
			
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("广告有效展示后上报数据失败，网络连接不稳定或服务器未启动。");
		} 
		return listConfig;
	}
	/**
	 * 分享数据上报
	 * @param man
	 * @param jsonStr
	 * @return
	 */
	public ListConfig sendShareAd(Context man,String jsonStr){
		// Handles the share-report reply exactly as sendShowAd handles the show report; only the
		// failure messages differ.
		dataUtil.log(TAG,"----sendShareAD jsonStr---->" + jsonStr);
		
		ListConfig listConfig = new ListConfig();
	
	
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.isNull("code") == false) {
					listConfig.setDescription(jsonObject.getString("code"));// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("分享数据上报-读取失败");
			}
			
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("分享数据上报失败，网络连接不稳定或服务器未启动。");
		} 
		return listConfig;
	}
	/**
	 * 反馈上报
	 * @param man
	 * @param jsonStr
	 * @return
	 */
	public ListConfig sendFeedback(Context man,String jsonStr){
		// Feedback reply: code and msg are copied as in the other report methods, with their own
		// failure texts.
		dataUtil.log(TAG,"----sendFeedback jsonStr---->" + jsonStr);
		
		ListConfig listConfig = new ListConfig();
	
		
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.isNull("code") == false) {
					listConfig.setDescription(jsonObject.getString("code"));// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("反馈上报-读取失败");
			}
			
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("反馈上报失败，网络连接不稳定或服务器未启动。");
		} 
		return listConfig;
	}

	
	/**
	 * 广告轮播列表
	 * @param man 
	 * @param jsonStr
	 * @return
	 */
	public ListConfig parseUxbannerList(Context man , String jsonStr) {
		try {
			dataUtil.log(TAG,"----getUxbannerList jsonStr---->" + URLDecoder.decode(jsonStr,AppState.getInstance().encoding));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
		ListConfig listConfig = new ListConfig();
	
		String codePage = "";
		// Holds the carousel entries. It becomes newItems, and its emptiness alone decides the
		// 101003 fallback.
		List<AppDetailInfo> topBannerAppList = new ArrayList<AppDetailInfo>();
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (jsonObject.isNull("code") == false) {
					codePage = jsonObject.getString("code");
					listConfig.setDescription(codePage);// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				if (jsonObject.isNull("datasize") == false) {
					listConfig.setVersion(jsonObject.getString("datasize"));// 返回的数据量
				}
				if (jsonObject.isNull("pagesize") == false) {
					listConfig.setAuthor(jsonObject.getString("pagesize"));// 分页大小
				}
				if (jsonObject.isNull("showsize") == false) {
					// showsize is kept through setShowSize, separate from datasize and pagesize.
					listConfig.setShowSize(jsonObject.getString("showsize"));//展示数据量
				}
				
				// The editor is opened for every parsed reply but committed only inside the tid
				// branch. A passing tid, together with the LoginInfo values, overwrites the saved
				// ones each time, unlike the write-once rule in parseADList.
				SharedPreferences sp = man.getSharedPreferences("calvario_userLogin", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				
					if (jsonObject.isNull("tid") == false && StringHelper.isEncoded(jsonObject.getString("tid"))) {
						listConfig.setTid(jsonObject.getString("tid"));// user识别标记 tid
							editor.putString("tid", jsonObject.getString("tid"));
							editor.putString("username", LoginInfo.userName);
							editor.putString("m", LoginInfo.m);
							editor.putString("channelid", LoginInfo.channelId);
							editor.putString("appid", LoginInfo.appId);
							editor.commit();
					}
					if (jsonObject.isNull("reqid") == false) {
						listConfig.setUrl(jsonObject.getString("reqid"));
					}
					
					if(codePage.equals("100")  ){// code =100
						
							// 读取列表p
							if (jsonObject.isNull("p") == false) {
								 JSONArray pArrays =jsonObject.getJSONArray("p");
								

								int j = pArrays.length();
								
								for (int i = 0; i < j; i++) {
									
									AppDetailInfo appInfo = new AppDetailInfo();
									JSONObject parmJson =pArrays.getJSONObject(i);
									appInfo.setRequestUrl(listConfig.getUrl());
									if (parmJson.isNull("score") == false) {
										String score_reason = parmJson.getString("score");
										if (StringHelper.isEncoded(score_reason)) {
											score_reason=URLDecoder.decode(score_reason, AppState.getInstance().encoding);
										}
										appInfo.setScore(score_reason);
									}
									if (parmJson.isNull("slogan") == false) {
										String tag_reason = parmJson.getString("slogan");
										if (StringHelper.isEncoded(tag_reason)) {
											tag_reason=URLDecoder.decode(tag_reason, AppState.getInstance().encoding);
										}
										appInfo.setSlogan(tag_reason);
									}
									if (parmJson.isNull("adid") == false) {// 广告id
										appInfo.setAdId(parmJson.getString("adid"));
									}
									if (parmJson.isNull("admodtime") == false) {// 广告修改时间
										appInfo.setAdModTime(parmJson.getString("admodtime"));
									}
									if (parmJson.isNull("appicon") == false) {
										appInfo.setAppIcon(parmJson.getString("appicon"));
									}
									if (parmJson.isNull("appname") == false) {// 应用名称
										String appName = parmJson.getString("appname");
										if (StringHelper.isEncoded(appName)) {
											appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
										}
										appInfo.setAppName(appName);
									}
									if (parmJson.isNull("appversion") == false) {
										appInfo.setAppVersion(parmJson.getString("appversion"));
									}
									if (parmJson.isNull("apppackagename") == false) {// 下载的广告下载包名
										appInfo.setPackageName(parmJson.getString("apppackagename"));
									}
									if (parmJson.isNull("appcode") == false) {
										if (StringHelper.isEncoded(parmJson.getString("appcode"))) {
											 appInfo.setAppCode(parmJson.getLong("appcode")) ;
										}else  {
											appInfo.setAppCode(0) ;
										}
									}
									
									if (parmJson.isNull("applink") == false) {// 广告-apk下载地址
										appInfo.setAppLink(parmJson.getString("applink"));
									}
									if (parmJson.isNull("appsize") == false) {
										appInfo.setAppSize(parmJson.getString("appsize"));
									}
									if (parmJson.isNull("appstar") == false) {
										appInfo.setAppStar(parmJson.getString("appstar"));
									}
									if (parmJson.isNull("appdownloadnum") == false) {
										appInfo.setDownloadNum(parmJson.getString("appdownloadnum"));
									}
									if (parmJson.isNull("sharenum") == false) {
										appInfo.setShareNum(parmJson.getString("sharenum"));
									}
									if (parmJson.isNull("comnum") == false) {
										appInfo.setCommentNum(parmJson.getString("comnum"));
									}
									if (parmJson.isNull("favnum") == false) {
										appInfo.setFavNum(parmJson.getString("favnum"));
									}
									if (parmJson.isNull("p_recomid") == false) {
										appInfo.setRecomId(parmJson.getString("p_recomid"));
									}
									if (parmJson.isNull("keyid") == false) {
										appInfo.setKeyId(parmJson.getString("keyid"));
									} 
									// Carousel entries get the fixed code "0", since this method
									// takes no code argument.
									appInfo.setCode("0");
									topBannerAppList.add(appInfo);

								}
								listConfig.setNewItems(topBannerAppList);
							}
					
					}
					// Applies for any server code, so a reply whose code is not "100" ends as
					// 101003.
					if (topBannerAppList.size() == 0) {
						listConfig.setDescription("101003");
						listConfig.setMsg("无列表数据记录");
					}
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			}
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
		}
		return listConfig;
		
	}
	
	/**
	 * 今日主推列表
	 * @param man 
	 * @param jsonStr
	 * @return
	 */
	public ListConfig parseTodayRecommendList(Context man , String jsonStr) {
		try {
			dataUtil.log(TAG,"----今日主推 getTodayRecommendList jsonStr---->" + URLDecoder.decode(jsonStr,AppState.getInstance().encoding));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
		ListConfig listConfig = new ListConfig();
	
		// This parser does no tid or preference handling. It copies code, msg, datasize, pagesize
		// and reqid, then reads p into newItems.
		String codePage = "";
		List<AppDetailInfo> topBannerAppList = new ArrayList<AppDetailInfo>();
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (jsonObject.isNull("code") == false) {
					codePage = jsonObject.getString("code");
					listConfig.setDescription(codePage);// 反馈的编码
				}
				if (jsonObject.isNull("msg") == false) {
					listConfig.setMsg(jsonObject.getString("msg"));// 反馈的信息编号描述
				}
				if (jsonObject.isNull("datasize") == false) {
					listConfig.setVersion(jsonObject.getString("datasize"));// 返回的数据量
				}
				if (jsonObject.isNull("pagesize") == false) {
					listConfig.setAuthor(jsonObject.getString("pagesize"));// 分页大小
				}
				
				if (jsonObject.isNull("reqid") == false) {
					listConfig.setUrl(jsonObject.getString("reqid"));
				}
			
				
					if(codePage.equals("100")  ){// code =100
						
							// 读取列表p
							if (jsonObject.isNull("p") == false) {
								 JSONArray pArrays =jsonObject.getJSONArray("p");
								

								int j = pArrays.length();
								
								for (int i = 0; i < j; i++) {
									
									AppDetailInfo appInfo = new AppDetailInfo();
									JSONObject parmJson =pArrays.getJSONObject(i);
									appInfo.setRequestUrl(listConfig.getUrl());
									if (parmJson.isNull("score") == false) {
										String score_reason = parmJson.getString("score");
										if (StringHelper.isEncoded(score_reason)) {
											score_reason=URLDecoder.decode(score_reason, AppState.getInstance().encoding);
										}
										appInfo.setScore(score_reason);
									}
									if (parmJson.isNull("slogan") == false) {
										String tag_reason = parmJson.getString("slogan");
										if (StringHelper.isEncoded(tag_reason)) {
											tag_reason=URLDecoder.decode(tag_reason, AppState.getInstance().encoding);
										}
										appInfo.setSlogan(tag_reason);
									}
									if (parmJson.isNull("adid") == false) {// 广告id
										appInfo.setAdId(parmJson.getString("adid"));
									}
									if (parmJson.isNull("admodtime") == false) {// 广告修改时间
										appInfo.setAdModTime(parmJson.getString("admodtime"));
									}
									if (parmJson.isNull("appicon") == false) {
										appInfo.setAppIcon(parmJson.getString("appicon"));
									}
									// The key is matched as spelled in the reply, bigpictrue, and
									// stored as the big picture. A different spelling here would
									// not match replies that use this one.
									if (parmJson.isNull("bigpictrue") == false) {
										appInfo.setBigPicture(parmJson.getString("bigpictrue"));
									}
									
									if (parmJson.isNull("appname") == false) {// 应用名称
										String appName = parmJson.getString("appname");
										if (StringHelper.isEncoded(appName)) {
											appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
										}
										appInfo.setAppName(appName);
									}
									if (parmJson.isNull("hotimgsort") == false) {
										appInfo.setHotImgSort(parmJson.getString("hotimgsort"));
									}
									if (parmJson.isNull("hottext") == false) {
										appInfo.setHotText(parmJson.getString("hottext"));
									}
									if (parmJson.isNull("appversion") == false) {
										appInfo.setAppVersion(parmJson.getString("appversion"));
									}
									if (parmJson.isNull("apppackagename") == false) {// 下载的广告下载包名
										appInfo.setPackageName(parmJson.getString("apppackagename"));
									}
									if (parmJson.isNull("appcode") == false) {
										if (StringHelper.isEncoded(parmJson.getString("appcode"))) {
											 appInfo.setAppCode(parmJson.getLong("appcode")) ;
										}else  {
											appInfo.setAppCode(0) ;
										}
									}
									
									if (parmJson.isNull("applink") == false) {// 广告-apk下载地址
										appInfo.setAppLink(parmJson.getString("applink"));
									}
									if (parmJson.isNull("appsize") == false) {
										appInfo.setAppSize(parmJson.getString("appsize"));
									}
									if (parmJson.isNull("appstar") == false) {
										appInfo.setAppStar(parmJson.getString("appstar"));
									}
									if (parmJson.isNull("appdownloadnum") == false) {
										appInfo.setDownloadNum(parmJson.getString("appdownloadnum"));
									}
									if (parmJson.isNull("sharenum") == false) {
										appInfo.setShareNum(parmJson.getString("sharenum"));
									}
									if (parmJson.isNull("comnum") == false) {
										appInfo.setCommentNum(parmJson.getString("comnum"));
									}
									if (parmJson.isNull("favnum") == false) {
										appInfo.setFavNum(parmJson.getString("favnum"));
									}
									if (parmJson.isNull("p_recomid") == false) {
										appInfo.setRecomId(parmJson.getString("p_recomid"));
									}
									if (parmJson.isNull("keyid") == false) {
										appInfo.setKeyId(parmJson.getString("keyid"));
									} 
									// Entries get the fixed code "0", as in the carousel list.
									appInfo.setCode("0");
									topBannerAppList.add(appInfo);

								}
								listConfig.setNewItems(topBannerAppList);
							}
					
					}
					if (topBannerAppList.size() == 0) {
						listConfig.setDescription("101003");
						listConfig.setMsg("无列表数据记录");
					}
			} catch (JSONException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				listConfig.setDescription("101001");
				listConfig.setMsg("广告列表数据-读取失败");
			}
		}else{
			listConfig.setDescription("201001");
			listConfig.setMsg("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
		}
		return listConfig;
		
	}
	/**
	 * webview中 直接下载，没有请求广告列表
	 * @param man 
	 * @param jsonStr
	 * @return 解析失败或数据为空时返回 null
	 */
	public AppDetailInfo parseWebviewDownloadAd(Context man , String jsonStr) {
		try {
			dataUtil.log(TAG,"----webview中直接下载的广告信息 getWebviewDownloadAd jsonStr---->" + URLDecoder.decode(jsonStr,AppState.getInstance().encoding));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
		// Stays null for an empty reply and is reset to null on any parse failure. Callers get
		// either a filled record or null, never a status code.
		AppDetailInfo appInfo =null;
		if (StringHelper.isNotEmpty(jsonStr)) {
			try {
				if(dataUtil.getNetType(man).equals("7")){
					jsonStr=jsonStr.replaceAll("\n", "");
				}
				JSONObject jsonObject = new JSONObject(jsonStr);

				// The reply is one flat object with no code, msg or reqid envelope. Fields are
				// read straight from the top level, and no request URL, id or item code is set.
				appInfo = new AppDetailInfo();
				
										if (jsonObject.isNull("score") == false) {
											String score_reason = jsonObject.getString("score");
											if (StringHelper.isEncoded(score_reason)) {
												score_reason=URLDecoder.decode(score_reason, AppState.getInstance().encoding);
											}
											appInfo.setScore(score_reason);
										}
										if (jsonObject.isNull("slogan") == false) {
											String tag_reason = jsonObject.getString("slogan");
											if (StringHelper.isEncoded(tag_reason)) {
												tag_reason=URLDecoder.decode(tag_reason, AppState.getInstance().encoding);
											}
											appInfo.setSlogan(tag_reason);
										}
										if (jsonObject.isNull("adid") == false) {// 广告id
											appInfo.setAdId(jsonObject.getString("adid"));
										}
										if (jsonObject.isNull("admodtime") == false) {// 广告修改时间
											appInfo.setAdModTime(jsonObject.getString("admodtime"));
										}
										if (jsonObject.isNull("appicon") == false) {
											appInfo.setAppIcon(jsonObject.getString("appicon"));
										}
										if (jsonObject.isNull("bigpictrue") == false) {
											appInfo.setBigPicture(jsonObject.getString("bigpictrue"));
										}
										
										if (jsonObject.isNull("appname") == false) {// 应用名称
											String appName = jsonObject.getString("appname");
											if (StringHelper.isEncoded(appName)) {
												appName=URLDecoder.decode(appName, AppState.getInstance().encoding);
											}
											appInfo.setAppName(appName);
										}
										if (jsonObject.isNull("appversion") == false) {
											appInfo.setAppVersion(jsonObject.getString("appversion"));
										}
										if (jsonObject.isNull("apppackagename") == false) {// 下载的广告下载包名
											// The package name goes through setAppPackageName
											// here, while every other parser in this class uses
											// setPackageName for the same key.
											appInfo.setAppPackageName(jsonObject.getString("apppackagename"));
										}
										if (jsonObject.isNull("appcode") == false) {
											if (StringHelper.isEncoded(jsonObject.getString("appcode"))) {
												 appInfo.setAppCode(jsonObject.getLong("appcode")) ;
											}else  {
												appInfo.setAppCode(0) ;
											}
										}
										
										if (jsonObject.isNull("applink") == false) {// 广告-apk下载地址
											appInfo.setAppLink(jsonObject.getString("applink"));
										}
										if (jsonObject.isNull("appsize") == false) {
											appInfo.setAppSize(jsonObject.getString("appsize"));
										}
										if (jsonObject.isNull("appstar") == false) {
											appInfo.setAppStar(jsonObject.getString("appstar"));
										}
										if (jsonObject.isNull("appdownloadnum") == false) {
											appInfo.setDownloadNum(jsonObject.getString("appdownloadnum"));
										}
										if (jsonObject.isNull("sharenum") == false) {
											appInfo.setShareNum(jsonObject.getString("sharenum"));
										}
										if (jsonObject.isNull("comnum") == false) {
											appInfo.setCommentNum(jsonObject.getString("comnum"));
										}
										if (jsonObject.isNull("favnum") == false) {
											appInfo.setFavNum(jsonObject.getString("favnum"));
										}
										if (jsonObject.isNull("p_recomid") == false) {
											appInfo.setRecomId(jsonObject.getString("p_recomid"));
										}
										if (jsonObject.isNull("keyid") == false) {
											appInfo.setKeyId(jsonObject.getString("keyid"));
										} 
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Anything read before the failure is discarded by clearing the reference, so a
				// partly filled record is never returned.
				appInfo=null;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				appInfo=null;
			}
		}
		return appInfo;
		
	}
}
