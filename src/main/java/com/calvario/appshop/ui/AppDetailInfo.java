/*
 * Mutable bean for one app as the list, detail, menu, comment and ad screens use it. Nearly every
 * member is a one-line accessor over its own private field with no validation, so any String may
 * be null. Several fields have near-twin names (md5, md5Value, md5Raw; sign and signValue;
 * downloadUrl and downloadUrlValue; appId, appIdRaw and appIdAlt) yet are fully independent, and
 * setting one leaves the others as they were. The reverse also occurs: in the lower group many
 * pairs of setters write one shared field, and setPackageName and setAppPackageName share
 * packageName, so the last call wins.
 */
package com.calvario.appshop.ui;

public class AppDetailInfo {

	/**
	 * versionName holds the text version and versionCode the numeric one; neither is derived from
	 * the other here.
	 */
	private String  versionName;
	private int  versionCode;
	private String  category;
	private String  description;
	private long  timestamp;
	private String  rating;
	private String  appLabel;
	private String  alias;
	private String  subName;
	private String  author;
	private String  summary;
	private String  extraInfo;
	/**
	 * nameText, titleText and name are separate fields, so setName changes neither getNameText nor
	 * getTitleText.
	 */
	private String  nameText;
	private int  rank;
	private String  score;
	private String  updateNote;
	private int  hits;
	private String  descLabel;
	/**
	 * pageMode starts as "0" and layoutType as "list_single", so both getters return these until
	 * set; pageModeValue is a separate field that starts null.
	 */
	private String  pageMode="0";
	private String  name;
	private String  layoutType="list_single";
	private String  packageName;
	private String  imageUrl;
	private String  imageTag;
	private String  slogan;
	/**
	 * appId is independent of adId and sourceAppId in the lower group; setting one leaves the
	 * others unchanged.
	 */
	private String  appId;
	private String  versionText;
	private String  timeLabel;
	private String  sortLabel;
	private String  pageLabel;
	private String  md5;
	private String  sign;
	private String  downloadUrl;
	/**
	 * pageNo, pageSize and pageKey start at 0, 23 and the empty string; only pageKey has an
	 * accessor here, a setter, so the class offers no way to read or change the other two.
	 */
	private int  pageNo = 0;
	private int  pageSize = 23;
	private String  pageKey = "";
	private int  sortIndex;
	private int  viewType;
	private int  maxCount;
	/**
	 * The four flags start at 0 and, like sortIndex, viewType and maxCount, have setters but no
	 * getters in this class.
	 */
	private int  flagH=0;
	private int  flagI=0;
	private int  flagJ=0;
	private int  flagK=0;
	private String  size;
	private String  md5Value;
	/**
	 * status starts at 1; setStatus writes it, but no getter for it is declared here.
	 */
	private int  status=1;
	/**
	 * sizeLong is kept apart from the String size, so setSizeLong and setSize each leave the other
	 * field unchanged.
	 */
	private long  sizeLong;
	private String  appIdRaw;
	private String  packageRaw;
	private String  md5Raw;
	private String  appIdAlt;
	private String  pageModeValue;
	private String  scoreText;
	private String  iconPath;
	private String  hashText;
	private String  tagLine;
	private String  sizeText;
	private String  authorText;
	private String  categoryText;
	private String  descriptionText;
	private String  timestampText;
	private String  ratingText;
	private String  signValue;
	private String  downloadUrlValue;
	private String  screenshotValue;
	private String  tag;
	private String  extraText;
	private String  titleText;
	private String  sloganText;
	private String  tagText;
	private String  layoutText;	
	/**
	 * iconUrl and screenshot have getters but no setter in this class, so getIconUrl and
	 * getScreenshot return whatever these fields hold, null by default.
	 */
	private String  iconUrl;
	private String  screenshot;
	
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	/**
	 * getSlogan reads slogan; sloganText is a separate field with its own accessors.
	 */
	public String getSlogan() {
		return slogan;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getMd5() {
		return md5;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getSign() {
		return sign;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	/**
	 * imageTag and imageUrl are set independently; nothing here builds one from the other.
	 */
	public String getImageTag() {
		return imageTag;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getAppId() {
		return appId;
	}
	/**
	 * Writes md5 only; getMd5Value and getMd5Raw still return their own fields.
	 */
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getNameText() {
		return nameText;
	}
	/**
	 * Writes sign only; signValue changes only through setSignValue.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSize() {
		return size;
	}
	/**
	 * Writes downloadUrl only; getDownloadUrlValue reads a different field.
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getDescriptionText() {
		return descriptionText;
	}
	public void setImageTag(String imageTag) {
		this.imageTag = imageTag;
	}
	/**
	 * rank and hits are ints that stay 0 until setRank or setHits is called.
	 */
	public int getRank() {
		return rank;
	}
	/**
	 * Writes appId only; appIdRaw and appIdAlt keep their values.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getScore() {
		return score;
	}
	public void setNameText(String nameText) {
		this.nameText = nameText;
	}
	public String getTimestampText() {
		return timestampText;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getUpdateNote() {
		return updateNote;
	}
	public void setDescriptionText(String descriptionText) {
		this.descriptionText = descriptionText;
	}
	public int getHits() {
		return hits;
	}
	public void setTimestampText(String timestampText) {
		this.timestampText = timestampText;
	}
	public String getVersionText() {
		return versionText;
	}
	public void setUpdateNote(String updateNote) {
		this.updateNote = updateNote;
	}
	public String getPageMode() {
		return pageMode;
	}
	public void setVersionText(String versionText) {
		this.versionText = versionText;
	}
	public String getCategory() {
		return category;
	}
	/**
	 * Replaces the "list_single" default; the value is not checked against any known layout name.
	 */
	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * Replaces the "0" default; passing null makes getPageMode return null, not "0".
	 */
	public void setPageMode(String pageMode) {
		this.pageMode = pageMode;
	}
	public String getRating() {
		return rating;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getLayoutType() {
		return layoutType;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimeLabel(String timeLabel) {
		this.timeLabel = timeLabel;
	}
	/**
	 * No setter for descLabel is declared in this class.
	 */
	public String getDescLabel() {
		return descLabel;
	}
	public void setSortLabel(String sortLabel) {
		this.sortLabel = sortLabel;
	}
	public String getTimeLabel() {
		return timeLabel;
	}
	public void setPageLabel(String pageLabel) {
		this.pageLabel = pageLabel;
	}
	public String getSortLabel() {
		return sortLabel;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPageLabel() {
		return pageLabel;
	}
	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public void setFlagJ(int flagJ) {
		this.flagJ = flagJ;
	}
	/**
	 * Being a long, sizeLong can hold values past 2147483647, which the int downloadSize and
	 * fileSize fields below cannot.
	 */
	public void setSizeLong(long sizeLong) {
		this.sizeLong = sizeLong;
	}
	/**
	 * tagText, extraText, hashText and screenshotValue have setters only in this class.
	 */
	public void setTagText(String tagText) {
		this.tagText = tagText;
	}
	public String getName() {
		return name;
	}
	/**
	 * Writes the same packageName as setAppPackageName, so getPackageName and getAppPackageName
	 * always agree.
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getAppLabel() {
		return appLabel;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setFlagK(int flagK) {
		this.flagK = flagK;
	}
	/**
	 * timestamp is a long kept apart from timestampText and timeLabel; setting one does not update
	 * the others.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setSloganText(String sloganText) {
		this.sloganText = sloganText;
	}
	public String getSloganText() {
		return sloganText;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setLayoutText(String layoutText) {
		this.layoutText = layoutText;
	}
	public String getLayoutText() {
		return layoutText;
	}
	public void setFlagH(int flagH) {
		this.flagH = flagH;
	}
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	public String getTitleText() {
		return titleText;
	}
	public void setFlagI(int flagI) {
		this.flagI = flagI;
	}
	public void setCategoryText(String categoryText) {
		this.categoryText = categoryText;
	}
	public String getCategoryText() {
		return categoryText;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	/**
	 * pageKey starts as the empty string; no getter for it is declared in this class.
	 */
	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}
	public String getTag() {
		return tag;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getAlias() {
		return alias;
	}
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}
	public String getSignValue() {
		return signValue;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getDownloadUrlValue() {
		return downloadUrlValue;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setDownloadUrlValue(String downloadUrlValue) {
		this.downloadUrlValue = downloadUrlValue;
	}
	public String getPackageRaw() {
		return packageRaw;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}
	public String getMd5Raw() {
		return md5Raw;
	}
	/**
	 * versionCode is an int, while appCode in the lower group is a long; the two are separate
	 * fields.
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setScreenshotValue(String screenshotValue) {
		this.screenshotValue = screenshotValue;
	}
	public String getAppIdAlt() {
		return appIdAlt;
	}
	public void setHashText(String hashText) {
		this.hashText = hashText;
	}
	public String getPageModeValue() {
		return pageModeValue;
	}
	public void setPackageRaw(String packageRaw) {
		this.packageRaw = packageRaw;
	}
	public String getScoreText() {
		return scoreText;
	}
	public void setMd5Raw(String md5Raw) {
		this.md5Raw = md5Raw;
	}
	public String getIconPath() {
		return iconPath;
	}
	public void setAppIdAlt(String appIdAlt) {
		this.appIdAlt = appIdAlt;
	}
	public String getRatingText() {
		return ratingText;
	}
	public void setPageModeValue(String pageModeValue) {
		this.pageModeValue = pageModeValue;
	}
	public String getAuthorText() {
		return authorText;
	}
	public void setScoreText(String scoreText) {
		this.scoreText = scoreText;
	}
	public String getTagLine() {
		return tagLine;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public String getSizeText() {
		return sizeText;
	}
	public void setRatingText(String ratingText) {
		this.ratingText = ratingText;
	}
	public String getAppIdRaw() {
		return appIdRaw;
	}
	public void setAuthorText(String authorText) {
		this.authorText = authorText;
	}
	public String getMd5Value() {
		return md5Value;
	}
	public void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}
	public String getSubName() {
		return subName;
	}
	public void setAppIdRaw(String appIdRaw) {
		this.appIdRaw = appIdRaw;
	}
	public String getAuthor() {
		return author;
	}
	public void setMd5Value(String md5Value) {
		this.md5Value = md5Value;
	}
	public String getSummary() {
		return summary;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/*
	 * Ad, menu, comment and download fields, named as the ad server's JSON keys and the cache
	 * columns. The parser's names (setRequestUrl, setDownloadNum, setIcon ...) write the same
	 * field as the cache's names, so a value parsed under one name is read back under the other.
	 */
	private String  reqId;
	/**
	 * Unlike in AppBaseInfo, adId and reqId have their own fields here instead of sharing
	 * packageName and name.
	 */
	private String  adId;
	private String  adModTime;
	private String  appIcon;
	private String  appName;
	private String  appLink;
	private String  appSize;
	private String  appStar;
	private String  appDownloadNum;
	private String  shareNum;
	private String  comNum;
	private String  favNum;
	private String  appVersion;
	/**
	 * appCode is a long, so codes past the int range fit, unlike versionCode above.
	 */
	private long  appCode;
	private String  menuId;
	private String  adClickType;
	/**
	 * setupStatus starts at 0, unlike status above, which starts at 1.
	 */
	private int  setupStatus;
	private String  recomIcon;
	private String  recomTime;
	private String  recomImageNum;
	private String  pRecomId;
	private String  keyId;
	private String  inId;
	private String  hotImgSort;
	private String  hotText;
	private String  content;
	private String  appDevelop;
	private String  appShare;
	private String  bigPicture;
	private String  menuIcon;
	private String  menuIconDown;
	private String  menuName;
	private String  menuUrl;
	private String  menuType;
	private String  menuParentId;
	/**
	 * menuOrderNo is an int, settable through setMenuOrderNo or setIndex.
	 */
	private int  menuOrderNo;
	private String  commentName;
	private String  commentTime;
	private String  commentStar;
	private String  commentContent;
	private String  commentAverStar;
	private String  commentDataSize;
	/**
	 * downloadSize and fileSize are int, so values above 2147483647 do not fit.
	 */
	private int  downloadSize;
	private int  fileSize;
	private String  sourceAppId;
	private String  listType;
	private String  fileName;
	private String  clickType;
	private String  contentUrl;
	private String  bigIcon;
	private String  bigLink;
	private String  appIconType;
	/**
	 * These control flags and gaping start at 0 and have setters but no getters in this class.
	 */
	private int  clearFlag;
	private int  clickFlag;
	private int  voiceFlag;
	private int  autoWifiDownFlag;
	private int  autoDownFlag;
	private int  autoDownBackground2g;
	private int  autoDownDetail2g;
	private int  downControl2g;
	private long  gaping;
	private String  serviceTime;
	private String  code;
	private String  isShow;
	/**
	 * setReqId and setRequestUrl both write reqId: setRequestUrl("u") followed by setReqId("r")
	 * makes getReqId return "r".
	 */
	public void setReqId(String reqId) {
		this.reqId = reqId;
	}
	public void setRequestUrl(String reqId) {
		this.reqId = reqId;
	}
	public String getReqId() {
		return reqId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getAdId() {
		return adId;
	}
	public void setAdModTime(String adModTime) {
		this.adModTime = adModTime;
	}
	public String getAdModTime() {
		return adModTime;
	}
	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	public String getAppIcon() {
		return appIcon;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}
	public String getAppLink() {
		return appLink;
	}
	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}
	public String getAppSize() {
		return appSize;
	}
	public void setAppStar(String appStar) {
		this.appStar = appStar;
	}
	public String getAppStar() {
		return appStar;
	}
	public void setAppDownloadNum(String appDownloadNum) {
		this.appDownloadNum = appDownloadNum;
	}
	/**
	 * Writes appDownloadNum, as setAppDownloadNum does; the later of the two calls decides
	 * getAppDownloadNum.
	 */
	public void setDownloadNum(String appDownloadNum) {
		this.appDownloadNum = appDownloadNum;
	}
	public String getAppDownloadNum() {
		return appDownloadNum;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
	public String getShareNum() {
		return shareNum;
	}
	public void setComNum(String comNum) {
		this.comNum = comNum;
	}
	/**
	 * Writes the same field as setComNum, read back by getComNum.
	 */
	public void setCommentNum(String comNum) {
		this.comNum = comNum;
	}
	public String getComNum() {
		return comNum;
	}
	public void setFavNum(String favNum) {
		this.favNum = favNum;
	}
	public String getFavNum() {
		return favNum;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppCode(long appCode) {
		this.appCode = appCode;
	}
	public long getAppCode() {
		return appCode;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	/**
	 * setId and getId are the menuId accessors under another name: after setId("12"), getMenuId
	 * returns "12", and setMenuId changes getId in turn.
	 */
	public void setId(String menuId) {
		this.menuId = menuId;
	}
	public String getMenuId() {
		return menuId;
	}
	public String getId() {
		return menuId;
	}
	public void setAdClickType(String adClickType) {
		this.adClickType = adClickType;
	}
	public String getAdClickType() {
		return adClickType;
	}
	public void setSetupStatus(int setupStatus) {
		this.setupStatus = setupStatus;
	}
	public int getSetupStatus() {
		return setupStatus;
	}
	public void setRecomIcon(String recomIcon) {
		this.recomIcon = recomIcon;
	}
	/**
	 * Writes recomIcon, the same field as setRecomIcon.
	 */
	public void setRecomImg(String recomIcon) {
		this.recomIcon = recomIcon;
	}
	public String getRecomIcon() {
		return recomIcon;
	}
	public void setRecomTime(String recomTime) {
		this.recomTime = recomTime;
	}
	public String getRecomTime() {
		return recomTime;
	}
	public void setRecomImageNum(String recomImageNum) {
		this.recomImageNum = recomImageNum;
	}
	/**
	 * Writes recomImageNum, read back by getRecomImageNum.
	 */
	public void setRecomNums(String recomImageNum) {
		this.recomImageNum = recomImageNum;
	}
	public String getRecomImageNum() {
		return recomImageNum;
	}
	public void setPRecomId(String pRecomId) {
		this.pRecomId = pRecomId;
	}
	/**
	 * Writes pRecomId, so getPRecomId returns the value given here.
	 */
	public void setRecomId(String pRecomId) {
		this.pRecomId = pRecomId;
	}
	public String getPRecomId() {
		return pRecomId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getKeyId() {
		return keyId;
	}
	public void setInId(String inId) {
		this.inId = inId;
	}
	public String getInId() {
		return inId;
	}
	public void setHotImgSort(String hotImgSort) {
		this.hotImgSort = hotImgSort;
	}
	public String getHotImgSort() {
		return hotImgSort;
	}
	public void setHotText(String hotText) {
		this.hotText = hotText;
	}
	public String getHotText() {
		return hotText;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Writes content, the same field as setContent; it does not touch commentContent.
	 */
	public void setDetailContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setAppDevelop(String appDevelop) {
		this.appDevelop = appDevelop;
	}
	public String getAppDevelop() {
		return appDevelop;
	}
	public void setAppShare(String appShare) {
		this.appShare = appShare;
	}
	public String getAppShare() {
		return appShare;
	}
	public void setBigPicture(String bigPicture) {
		this.bigPicture = bigPicture;
	}
	public String getBigPicture() {
		return bigPicture;
	}
	public void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}
	/**
	 * Writes menuIcon, not appIcon, bigIcon or iconUrl, so getAppIcon is unchanged by it.
	 */
	public void setIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}
	public String getMenuIcon() {
		return menuIcon;
	}
	public void setMenuIconDown(String menuIconDown) {
		this.menuIconDown = menuIconDown;
	}
	/**
	 * Writes menuIconDown, the field setMenuIconDown uses.
	 */
	public void setIconDown(String menuIconDown) {
		this.menuIconDown = menuIconDown;
	}
	public String getMenuIconDown() {
		return menuIconDown;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
	/**
	 * Writes menuUrl, not appLink or contentUrl.
	 */
	public void setLinkUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}
	/**
	 * Writes menuType, read back by getMenuType.
	 */
	public void setTypeNew(String menuType) {
		this.menuType = menuType;
	}
	public String getMenuType() {
		return menuType;
	}
	public void setMenuParentId(String menuParentId) {
		this.menuParentId = menuParentId;
	}
	/**
	 * Writes menuParentId, read back by getMenuParentId.
	 */
	public void setParentId(String menuParentId) {
		this.menuParentId = menuParentId;
	}
	public String getMenuParentId() {
		return menuParentId;
	}
	public void setMenuOrderNo(int menuOrderNo) {
		this.menuOrderNo = menuOrderNo;
	}
	/**
	 * Writes the int menuOrderNo, so setIndex(3) makes getMenuOrderNo return 3.
	 */
	public void setIndex(int menuOrderNo) {
		this.menuOrderNo = menuOrderNo;
	}
	public int getMenuOrderNo() {
		return menuOrderNo;
	}
	public void setCommentName(String commentName) {
		this.commentName = commentName;
	}
	/**
	 * Writes commentName, not appName or name.
	 */
	public void setUserName(String commentName) {
		this.commentName = commentName;
	}
	public String getCommentName() {
		return commentName;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	/**
	 * Writes commentTime, not timestamp, timeLabel, recomTime or serviceTime.
	 */
	public void setTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentStar(String commentStar) {
		this.commentStar = commentStar;
	}
	/**
	 * Writes commentStar; appStar, rating and commentAverStar are untouched.
	 */
	public void setStar(String commentStar) {
		this.commentStar = commentStar;
	}
	public String getCommentStar() {
		return commentStar;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	/**
	 * commentContent is separate from content, so setDetailContent does not reach this getter.
	 */
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentAverStar(String commentAverStar) {
		this.commentAverStar = commentAverStar;
	}
	public String getCommentAverStar() {
		return commentAverStar;
	}
	/**
	 * commentDataSize is a String, unlike the int downloadSize and fileSize.
	 */
	public void setCommentDataSize(String commentDataSize) {
		this.commentDataSize = commentDataSize;
	}
	public String getCommentDataSize() {
		return commentDataSize;
	}
	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}
	public int getDownloadSize() {
		return downloadSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public int getFileSize() {
		return fileSize;
	}
	/**
	 * From sourceAppId through isShow each field has a setter only; fileName is the one field in
	 * this stretch with a getter.
	 */
	public void setSourceAppId(String sourceAppId) {
		this.sourceAppId = sourceAppId;
	}
	public void setListType(String listType) {
		this.listType = listType;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileName() {
		return fileName;
	}
	/**
	 * Writes clickType, a field separate from adClickType, so getAdClickType does not see it.
	 */
	public void setClickType(String clickType) {
		this.clickType = clickType;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}
	public void setBigLink(String bigLink) {
		this.bigLink = bigLink;
	}
	public void setAppIconType(String appIconType) {
		this.appIconType = appIconType;
	}
	public void setClearFlag(int clearFlag) {
		this.clearFlag = clearFlag;
	}
	public void setClickFlag(int clickFlag) {
		this.clickFlag = clickFlag;
	}
	public void setVoiceFlag(int voiceFlag) {
		this.voiceFlag = voiceFlag;
	}
	public void setAutoWifiDownFlag(int autoWifiDownFlag) {
		this.autoWifiDownFlag = autoWifiDownFlag;
	}
	public void setAutoDownFlag(int autoDownFlag) {
		this.autoDownFlag = autoDownFlag;
	}
	public void setAutoDownBackground2g(int autoDownBackground2g) {
		this.autoDownBackground2g = autoDownBackground2g;
	}
	public void setAutoDownDetail2g(int autoDownDetail2g) {
		this.autoDownDetail2g = autoDownDetail2g;
	}
	public void setDownControl2g(int downControl2g) {
		this.downControl2g = downControl2g;
	}
	public void setGaping(long gaping) {
		this.gaping = gaping;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	/**
	 * Shares packageName with setPackageName; there is no separate app package field.
	 */
	public void setAppPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getAppPackageName() {
		return packageName;
	}

	/**
	 * newsId has a setter but no getter in this class.
	 */
	private String newsId;

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	private String autoDownload;

	/** "1" when the detail screen starts the download by itself; nothing sets it yet. */
	public String getAutoDownload() {
		return autoDownload;
	}
}
