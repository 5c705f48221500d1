/*
 * Mutable holder for one list screen's data: nineteen item lists, title and app text, sort and
 * paging settings, an AppDetailInfo, and a second group of ad-server reply values and pending
 * report lists. Lists are stored by reference, so callers and this object share the same List
 * objects. clearLists empties the first group in place and skips null entries; it leaves the
 * report lists and concernItems untouched.
 */
package com.calvario.appshop.ui;

import java.util.List;

public class ListConfig {

	private List newItems;
	private List recommendItems;
	private List featuredItems;
	private List hotItems;
	private List pageIndex;
	private List pageCount;
	private List rankItems;
	private List categoryItems;
	private List searchItems;
	private List topicItems;
	private List bannerItems;
	private List adItems;
	private List downloadItems;
	private List updateItems;
	private List installedItems;
	private List topItems;
	private List bottomItems;
	private List hiddenItems;
	private List extraItems;
	
	private String title;
	private String subtitle;
	
	private String category;
	private String url;
	private String packageName;
	private String author;
	private String version;
	
	private String iconUrl;
	private String description;	
	/**
	 * sortKey starts as "8", so getSortKeyValue returns 8 until setSortKey changes it; sortOrder,
	 * pageType and pageSize have no accessors in this class.
	 */
	private String sortKey = "8"; 
	private String sortOrder = "";
	private int pageType = 0;
	private int pageSize = 23;
	private AppDetailInfo appInfo;
	
	/**
	 * Calls clear() on each non-null list instead of dropping the reference, so any caller still
	 * holding one of these lists sees it emptied. A list that does not support clear, such as an
	 * unmodifiable one, throws UnsupportedOperationException here, and the lists after it stay
	 * uncleared.
	 */
	public void clearLists(){
		if (newItems != null)
			newItems.clear();
		if (recommendItems != null)
			recommendItems.clear();
		if (featuredItems != null)
			featuredItems.clear();
		if (hotItems != null)
			hotItems.clear();
		if (pageIndex != null)
			pageIndex.clear();
		if (pageCount != null)
			pageCount.clear();
		if (rankItems != null)
			rankItems.clear();
		if (categoryItems != null)
			categoryItems.clear();
		if (searchItems != null)
			searchItems.clear();
		if (topicItems != null)
			topicItems.clear();
		if (bannerItems != null)
			bannerItems.clear();
		if (adItems != null)
			adItems.clear();
		if (downloadItems != null)
			downloadItems.clear();
		if (updateItems != null)
			updateItems.clear();
		if (installedItems != null)
			installedItems.clear();
		if (hiddenItems != null)
			hiddenItems.clear();
		if (topItems != null)
			topItems.clear();
		if (bottomItems != null)
			bottomItems.clear();
		if (extraItems != null)
			extraItems.clear();
	}
	
	/**
	 * Stores the detail object by reference; getAppInfo returns that same instance.
	 */
	public void setAppInfo(AppDetailInfo a){
		appInfo = a;
	}
	public void setPackageName(String a){
		packageName = a;
	}
	public void setAdItems(List list){
		adItems = list;
	}
	public String getPackageName(){
		return packageName;
	}
	public void setTitle(String a){
		title = a;
	}
	public void setInstalledItems(List list){
		installedItems = list;
	}	
	public String getTitle(){
		return title;
	}
	public void setSubtitle(String a){
		subtitle = a;
	}
	public void setRecommendItems(List list){
		recommendItems = list;
	}	
	public String getSubtitle(){
		return subtitle;
	}
	public void setDescription(String a){
		description = a;
	}
	public void setNewItems(List list){
		newItems = list;
	}	
	/**
	 * Returns the list stored by setAdItems, not featuredItems.
	 */
	public List getFeaturedList(){
		return adItems;
	}
	public void setIconUrl(String a){
		iconUrl = a;
	}	
	public void setHotItems(List list){
		hotItems = list;
	}	
	public List getInstalledItems(){
		return installedItems;
	}	
	public void setPageCount(List list){
		pageCount = list;
	}
	public void setVersion(String a){
		version = a;
	}	
	public List getRecommendItems(){
		return recommendItems;
	}
	
	public void setDownloadItems(List list){
		downloadItems = list;
	}
	public void setAuthor(String a){
		author = a;
	}	
	public String getDescription(){
		return description;
	}
	public void setPageIndex(List list){
		pageIndex = list;
	}
	public void setSortKey(String a){
		sortKey = a;
	}
	public String getVersion(){
		return version;
	}
	public void setRankItems(List list){
		rankItems = list;
	}	
	public void setCategory(String a){
		category = a;
	}
	public String getAuthor(){
		return author;
	}	
	public void setBannerItems(List list){
		bannerItems = list;
	}	
	public void setUrl(String a){
		url = a;
	}
	/**
	 * Parses sortKey with Long.parseLong. The default "8" gives 8, while an empty, null or
	 * non-numeric key such as "" or "8a" throws NumberFormatException to the caller.
	 */
	public long getSortKeyValue(){
		return Long.parseLong(sortKey);
	}	
	public void setUpdateItems(List list){
		updateItems = list;
	}	
	public String getUrl(){
		return url;
	}
	public void setTopItems(List list){
		topItems = list;
	}	
	public AppDetailInfo getAppInfo(){
		return appInfo;
	}	
	public void setBottomItems(List list){
		bottomItems = list;
	}	
	public List getNewItems(){
		return newItems;
	}
	public void setTopicItems(List list){
		topicItems = list;
	}	
	public List getHotItems(){
		return hotItems;
	}	
	public List getPageCount(){
		return pageCount;
	}
	public List getDownloadItems(){
		return downloadItems;
	}
	public List getRankItems(){
		return rankItems;
	}	
	public List getBannerItems(){
		return bannerItems;
	}	
	
	public List getUpdateItems(){
		return updateItems;
	}	
	public List getTopItems(){
		return topItems;
	}	
	public List getTopicItems(){
		return topicItems;
	}

	

	/*
	 * Reply message, user tag and banner show size of the ad server; the detail's related apps;
	 * and the pending reports loaded from the cache, ready to send.
	 */
	private String msg;
	private String tid;
	private String showSize;
	private List concernItems;
	/**
	 * Each click and show list has a separate wait list, held as an independent reference. None of
	 * these report lists is emptied by clearLists, so emptying them is left to the code that holds
	 * them.
	 */
	private List clickItems;
	private List clickWaitItems;
	private List showItems;
	private List showWaitItems;
	private List shareItems;
	private List operItems;

	public void setMsg(String a){
		msg = a;
	}
	public void setTid(String a){
		tid = a;
	}
	public void setShowSize(String a){
		showSize = a;
	}
	public void setConcernItems(List list){
		concernItems = list;
	}
	public List getConcernItems(){
		return concernItems;
	}
	public void setClickItems(List list){
		clickItems = list;
	}
	public List getClickItems(){
		return clickItems;
	}
	public void setClickWaitItems(List list){
		clickWaitItems = list;
	}
	public List getClickWaitItems(){
		return clickWaitItems;
	}
	public void setShowItems(List list){
		showItems = list;
	}
	public List getShowItems(){
		return showItems;
	}
	public void setShowWaitItems(List list){
		showWaitItems = list;
	}
	public List getShowWaitItems(){
		return showWaitItems;
	}
	public void setShareItems(List list){
		shareItems = list;
	}
	public List getShareItems(){
		return shareItems;
	}
	public void setOperItems(List list){
		operItems = list;
	}
}
