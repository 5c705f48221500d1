package com.ralrinex.client.util;

/**
 * 联系人搜索结果
 */
public final class ContactSearchResult {
    /**
     * 联系人姓名，与关键字搜索匹配到的部分被高亮
     */
    private String highlightedName;
    /**
     * 联系人拼音，与关键字搜索匹配到的部分被高亮
     */
    private String pinyin;
    /**
     * 电话号码，与关键字搜索匹配到的部分被高亮
     */
    private String highlightedNumber;

    /**
     * 联系人姓名
     */
    private String name;
    /**
     * 电话号码
     */
    private String number;

    /**
     * 获取联系人姓名，与关键字搜索匹配到的部分被高亮
     *
     * @return 联系人姓名，与关键字搜索匹配到的部分被高亮
     */
    public final String getHighlightedName() {
        return highlightedName;
    }

    /**
     * 设置联系人姓名，与关键字搜索匹配到的部分被高亮
     *
     * @param highlightedName 联系人姓名，与关键字搜索匹配到的部分被高亮
     */
    public final void setHighlightedName(String highlightedName) {
        this.highlightedName = highlightedName;
    }

    /**
     * 获取联系人拼音，与关键字搜索匹配到的部分被高亮
     *
     * @return 联系人拼音，与关键字搜索匹配到的部分被高亮
     */
    public final String getPinyin() {
        return pinyin;
    }

    /**
     * 设置联系人拼音，与关键字搜索匹配到的部分被高亮
     *
     * @param pinyin 联系人拼音，与关键字搜索匹配到的部分被高亮
     */
    public final void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * 获取电话号码，与关键字搜索匹配到的部分被高亮
     *
     * @return 电话号码，与关键字搜索匹配到的部分被高亮
     */
    public final String getHighlightedNumber() {
        return highlightedNumber;
    }

    /**
     * 设置电话号码，与关键字搜索匹配到的部分被高亮
     *
     * @param highlightedNumber 电话号码，与关键字搜索匹配到的部分被高亮
     */
    public final void setHighlightedNumber(String highlightedNumber) {
        this.highlightedNumber = highlightedNumber;
    }

    /**
     * 获取联系人姓名
     *
     * @return 联系人姓名
     */
    public final String getName() {
        return name;
    }

    /**
     * 设置联系人姓名
     *
     * @param name 联系人姓名
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取电话号码
     *
     * @return 电话号码
     */
    public final String getNumber() {
        return number;
    }

    /**
     * 设置电话号码
     *
     * @param number 电话号码
     */
    public final void setNumber(String number) {
        this.number = number;
    }
}
