/*
 * Fills a caller's result list with the contacts that match a keyword, marking the matched text
 * with a font tag. Each contact is tried against its name, then its numbers, then a digit string
 * built from its pinyin. The first kind that matches decides, so each contact yields at most one
 * result. Results carry both the plain and the highlighted values.
 */
package com.ralrinex.client.util;

import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.client.db.ContactNumber;

import java.util.List;

/**
 * 联系人搜索器
 */
public final class ContactSearcher {
    /**
     * 拼音字母对应的数字，按字母顺序索引
     */
    private static final int[] letterIndex = {};

    /**
     * Wraps the first occurrence of keyword. The closing tag goes in first, so start still points
     * at the match when the opening tag is inserted. Callers check contains beforehand, so start
     * is never -1.
     */
    private static String highlightMatch(String name, String keyword) {
        StringBuilder sb = new StringBuilder(name);
        int start = sb.indexOf(keyword);
        sb.insert(start + keyword.length(), "</font>");
        sb.insert(start, "<font color=\"#4484DE\">");
        return sb.toString();
    }

    /**
     * 搜索联系人（本地搜索）
     *
     * @param keyword 关键字
     * @param data    联系人列表
     * @param output  搜索结果集，注意，在此方法中搜索结果集合会被清空重置
     */
    public static void search(String keyword, List<ContactEntity> data, List<ContactSearchResult> output) {
        // The list is emptied first, so results from an earlier keyword never mix with this
        // search.
        output.clear();
        for (ContactEntity entity : data) {
            // Contacts whose pinyin starts with '@' are left out. charAt(0) requires a non-empty
            // pinyin.
            if (entity.getPinyin().charAt(0) == '@') {
                continue;
            }
            ContactSearchResult result = new ContactSearchResult();
            boolean found = false;

            // try match by name
            if (entity.getName().contains(keyword)) {
                found = true;
                result.setHighlightedName(highlightMatch(entity.getName(), keyword));
                result.setPinyin(entity.getPinyin());
                result.setName(entity.getName());
                // A name match shows the contact's first number, or empty strings when it has
                // none.
                if (entity.getNumbers().size() > 0) {
                    result.setHighlightedNumber(entity.getNumbers().get(0).getNumber());
                    result.setNumber(entity.getNumbers().get(0).getNumber());
                } else {
                    result.setHighlightedNumber("");
                    result.setNumber("");
                }
                output.add(result);
            }
            if (found) {
                continue;
            }

            // try match by numbers
            for (ContactNumber contactNumber : entity.getNumbers()) {
                // Only the first matching number is recorded; break ends the scan.
                if (contactNumber.getNumber().contains(keyword)) {
                    found = true;
                    result.setPinyin(entity.getPinyin());
                    result.setHighlightedName(entity.getName());
                    result.setHighlightedNumber(highlightMatch(contactNumber.getNumber(), keyword));
                    result.setName(entity.getName());
                    result.setNumber(contactNumber.getNumber());
                    output.add(result);
                    break;
                }
            }
            if (found) {
                continue;
            }

            // try match by pinyin
            char[] pinyinBuf = entity.getPinyin().toLowerCase().toCharArray();
            // Builds a digit string alongside the pinyin. A leading '#' is kept, and letters map
            // through letterIndex by their offset from 'a'. A character below 'a' is appended as
            // the decimal text of its offset from '0', so '5' adds "5".
            String tmp = "";
            for (int i = 0; i < pinyinBuf.length; i++) {
                if (i == 0 && pinyinBuf[i] == '#') {
                    tmp += '#';
                } else {
                    if ((pinyinBuf[i] - 'a') < 0) {
                        tmp += pinyinBuf[i] - '0';
                    } else {
                        tmp += letterIndex[pinyinBuf[i] - 'a'];
                    }
                }
            }
            if (tmp.contains(keyword)) {
                // Positions found in tmp are reused on the original pinyin. The highlight lands on
                // the matching letters only while each pinyin character added exactly one
                // character to tmp.
                int start = tmp.indexOf(keyword);
                int end = start + keyword.length();
                String pinyinBufStr = entity.getPinyin();
                StringBuilder sb = new StringBuilder(pinyinBufStr);
                // The closing tag is placed before the opening tag is inserted, so start still
                // indexes the unmodified text.
                if (sb.length() == end) {
                    sb.append("</font>");
                } else {
                    sb.insert(end, "</font>");
                }
                sb.insert(start, "<font color=\"#4484DE\">");

                result.setPinyin(sb.toString());
                result.setHighlightedName(entity.getName());
                result.setName(entity.getName());
                if (entity.getNumbers().size() > 0) {
                    result.setHighlightedNumber(entity.getNumbers().get(0).getNumber());
                    result.setNumber(entity.getNumbers().get(0).getNumber());
                } else {
                    result.setHighlightedNumber("");
                    result.setNumber("");
                }
                output.add(result);
            }
        }
    }
}
