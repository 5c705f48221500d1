/*
 * Turns a name into a sort key. A leading lowercase letter is upper-cased. Characters that pass
 * the regex test are replaced by their first pinyin reading from pinyin4j, with its first letter
 * capitalised. The shared pattern then strips matches from the joined text, and a key that does
 * not begin with 'A' to 'Z' gets a '#' prefix.
 */
package com.ralrinex.client.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音索引
 */
public final class PinyinIndexer {
    /**
     * 拼音转换格式
     */
    private static HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();

    /**
     * 替换字符
     */
    private static String separator;
    /**
     * 替换所用的匹配模式
     */
    private static Pattern nonLetterPattern;
    /**
     * 替换所用的匹配器
     */
    private static Matcher nonLetterMatcher;

    static {
        nonLetterPattern = Pattern.compile("");
        separator = "";
        // 设置拼音格式为全部小写，不带音调
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // Lowercase, toneless output lets later code capitalise a reading by subtracting 32 from
        // its first char.
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
    }

    /**
     * 将名称转换为拼音索引字符串，首字符不是大写字母时以#开头
     *
     * @param name 要计算的字符
     * @return 索引字符串
     */
    public static String toIndexLetter(String name) {
        char[] cArray = name.trim().toCharArray();
        StringBuffer sb = new StringBuffer("");
        try {
            for (int i = 0; i < cArray.length; i++) {
                // Only a first character from 'a' to 'z' is shifted up by 32; later characters
                // keep their case.
                if (i == 0 && cArray[0] >= 'a' && cArray[0] <= 'z') {
                    cArray[0] -= 32;
                }
                if (Character.toString(cArray[i]).matches("")) {
                    String[] tempArray = PinyinHelper.toHanyuPinyinStringArray(cArray[i], pinyinFormat);
                    // Only the first reading returned for a character is used.
                    char[] cArray2 = tempArray[0].toCharArray();
                    cArray2[0] -= 32;
                    sb.append(new String(cArray2));
                } else {
                    sb.append(Character.toString(cArray[i]));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format error leaves the key built from the characters handled so far.
            e.printStackTrace();
        }
        String result = sb.toString();
        nonLetterMatcher = nonLetterPattern.matcher(result);
        result = nonLetterMatcher.replaceAll("").trim();

        // An empty result becomes "#", and a result starting with anything other than 'A' to 'Z',
        // such as a digit, gets '#' in front.
        return result.length() == 0 || result.charAt(0) < 'A' || result.charAt(0) > 'Z' ? "#" + result : result;
    }
}
