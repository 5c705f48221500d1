/*
 * Mutable bean for one app entry of the store list that doubles as a pending report row. The
 * report accessors (reqId, adId, sendTag and the rest) read and write the same private fields as
 * the listing accessors. One instance therefore carries either listing data or report data, and a
 * report setter replaces the listing value stored in the same field. The user-operation fields
 * form a separate group with setters only. Nothing is validated: any String may be null, and each
 * setter stores its argument as given.
 */
package com.calvario.appshop.ui;

public class AppBaseInfo {
	
	private String downloadUrl;
	private String size;
	private String versionName;
	/**
	 * Starts at 1, so a new instance returns 1 from both getStatus and getSendTag until setStatus
	 * or setSendTag writes this one shared int.
	 */
	private int status=1;
	private String permission;
	private String channel;
	private String md5;
	private String sign;
	private String iconUrl;
	private String author;
	private String category;
	private String updateTime;
	private String rating;
	private String name;
	private String description;
	private String packageName;
	private String screenshot;
	private String tag;
	private String extra;
	private String slogan;
	
	public String getDownloadUrl(){
		return downloadUrl;
	}
	

	
	/**
	 * Writes the same int as setSendTag; whichever of the two is called last decides the value.
	 */
	public void setStatus(int s){
		status=s;
	}
	
	/**
	 * Shares downloadUrl with setPRecomId: setDownloadUrl("a") followed by setPRecomId("b") makes
	 * getDownloadUrl return "b".
	 */
	public void setDownloadUrl(String s){
		downloadUrl=s;
	}
	
	/**
	 * size is also the keyId slot, so getSize returns whatever setKeyId stored last.
	 */
	public void setSize(String s){
		size=s;
	}
	
	public String getSize(){
		return size;
	}

	
	/**
	 * versionName is also the inId slot written by setInId.
	 */
	public void setVersionName(String s){
		versionName=s;
	}
	
	public String getVersionName(){
		return versionName;
	}
	
	public int getStatus(){
		return status;
	}
	
	public void setPermission(String s){
		permission=s;
	}
	
	public String getPermission(){
		return permission;
	}
	
	public void setChannel(String s){
		channel=s;
	}
	
	public String getChannel(){
		return channel;
	}
	
	/**
	 * md5 is shared with setShareId and getShareId; the sign field below is shared with
	 * setShareType in the same way.
	 */
	public void setMd5(String s){
		md5=s;
	}
	
	public String getMd5(){
		return md5;
	}
	
	public void setSign(String s){
		sign=s;
	}
	
	public String getSign(){
		return sign;
	}
	
	public void setCategory(String o){
		category=o;
	}
	
	public String getCategory(){
		return category;
	}
	
	public void setRating(String o){
		rating=o;
	}
	
	public String getRating(){
		return updateTime;
	}
	
	public void setAuthor(String o){
		author=o;
	}
	
	public String getAuthor(){
		return rating;
	}
	
	public void setUpdateTime(String o){
		updateTime=o;
	}
	
	public String getUpdateTime(){
		return author;
	}
	
	public void setDescription(String o){
		description=o;
	}
	
	public String getDescription(){
		return description;
	}
	
	/**
	 * name is also the reqId slot: after setReqId("r1"), getName returns "r1".
	 */
	public void setName(String o){
		name=o;
	}
	
	public String getName(){
		return name;
	}
	public void setPackageName(String packageName) {
		this.packageName=packageName;
	}
	public String getPackageName(){
		return packageName;
	}
	/**
	 * screenshot, tag, extra, slogan and iconUrl have setters only; the class declares no getter
	 * that reads them.
	 */
	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/*
	 * The report fields under the names of the ad server's keys and the cache's columns. Each
	 * one keeps the field the report senders read: reqid is name, adid packageName, menuid
	 * category, clicktype rating (read by getAuthor), clickstatus author (read by
	 * getUpdateTime), showtype updateTime (read by getRating), sendtag status, showstatus
	 * description, shareid md5, sharetype sign, p_recomid downloadUrl, keyid size, inid
	 * versionName.
	 */
	public void setReqId(String s){
		name=s;
	}
	
	public String getReqId(){
		return name;
	}
	
	public void setAdId(String s){
		packageName=s;
	}
	
	public String getAdId(){
		return packageName;
	}
	
	public void setMenuId(String s){
		category=s;
	}
	
	public String getMenuId(){
		return category;
	}
	
	public void setClickType(String s){
		rating=s;
	}
	
	public String getClickType(){
		return rating;
	}
	
	public void setClickStatus(String s){
		author=s;
	}
	
	public String getClickStatus(){
		return author;
	}
	
	/**
	 * Unlike the other report setters this takes an int, because it writes the int status field.
	 */
	public void setSendTag(int s){
		status=s;
	}
	
	public int getSendTag(){
		return status;
	}
	
	public void setPRecomId(String s){
		downloadUrl=s;
	}
	
	public String getPRecomId(){
		return downloadUrl;
	}
	
	public void setKeyId(String s){
		size=s;
	}
	
	public String getKeyId(){
		return size;
	}
	
	public void setInId(String s){
		versionName=s;
	}
	
	public String getInId(){
		return versionName;
	}
	
	public void setShowType(String s){
		updateTime=s;
	}
	
	public String getShowType(){
		return updateTime;
	}
	
	public void setShowStatus(String s){
		description=s;
	}
	
	public String getShowStatus(){
		return description;
	}
	
	public void setShareId(String s){
		md5=s;
	}
	
	public String getShareId(){
		return md5;
	}
	
	public void setShareType(String s){
		sign=s;
	}
	
	public String getShareType(){
		return sign;
	}
	
	// A user action on an app (the send_useroper_log row).
	private String operType;
	/**
	 * All five operation fields are write-only in this class and share no storage with the listing
	 * fields above.
	 */
	private String operAppPackageName;
	private String operAppName;
	private String operAppVersion;
	private String operAppCode;
	
	public void setOperType(String s){
		operType=s;
	}
	
	public void setOperAppPackageName(String s){
		operAppPackageName=s;
	}
	
	public void setOperAppName(String s){
		operAppName=s;
	}
	
	public void setOperAppVersion(String s){
		operAppVersion=s;
	}
	
	public void setOperAppCode(String s){
		operAppCode=s;
	}
}
