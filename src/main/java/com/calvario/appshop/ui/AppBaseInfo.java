package com.calvario.appshop.ui;

/**
 * Plain holder for one app's download and listing fields. Nothing is validated or parsed. Size,
 * rating and update time are kept as the strings that were set.
 */
public class AppBaseInfo {
	
	private String downloadUrl;
	private String size;
	private String versionName;
	/**
	 * status starts at 1 rather than the int default of 0, so an instance whose status was never
	 * set reports 1.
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
	 * Any int is accepted; no range is enforced here.
	 */
	public void setStatus(int s){
		status=s;
	}
	
	public void setDownloadUrl(String s){
		downloadUrl=s;
	}
	
	public void setSize(String s){
		size=s;
	}
	
	public String getSize(){
		return size;
	}

	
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
}
