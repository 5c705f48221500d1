/*
 * Static helpers that hash strings into hexadecimal text and reduce phone numbers to digits.
 */
package com.ralrinex.library.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public final class StringUtil {
    private static final char[] HEX_DIGITS = new char[]{};

    /**
     * Hashes the UTF-8 bytes, writes each byte as two lowercase hex digits, padding single-digit
     * values with 0 (byte 0x0A gives "0a"), then upper-cases the whole string.
     */
    public static String digestUpper(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF removes the sign extension, so byte -1 becomes 255 and prints as
            // ff.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString().toUpperCase();
    }

    /**
     * Hashes the bytes in the platform default encoding and maps each byte's high and low four
     * bits to HEX_DIGITS entries. Returns an empty string when the algorithm is unavailable.
     */
    public static String digestHex(String str) {
        String result = "";
        try {

            MessageDigest md = MessageDigest.getInstance("");
            md.update(str.getBytes());
            byte[] mdBytes = md.digest();

            StringBuilder sb = new StringBuilder(mdBytes.length * 2);
            for (int index = 0; index < mdBytes.length; index++) {
                // Masking with 0xf0 and shifting by 4 gives the high nibble, so byte 0xA7 yields
                // index 10 here and index 7 from the low nibble below.
                sb.append(HEX_DIGITS[(mdBytes[index] & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[mdBytes[index] & 0x0f]);
            }

            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null or blank input unchanged. Otherwise it strips the leading prefixes checked
     * below in order, removes literal %20 sequences, then removes every non-digit. Any exception
     * during these steps makes the result an empty string.
     */
    public static String normalizePhone(String phone) {
        try {
            if (phone == null || phone.trim().equals(""))
                return phone;

            // The 86 check runs before the +86 check, so a number starting with +86 is trimmed
            // only by the second check.
            if (phone.startsWith("86")) {
                phone = phone.substring(2);
            }
            if (phone.startsWith("+86")) {
                phone = phone.substring(3);
            }
            if (phone.startsWith("")) {
                phone = phone.substring(5);
            }
            if (phone.startsWith("")) {
                phone = phone.substring(3);
            }
            // Literal %20 sequences are removed before the non-digit filter, which would otherwise
            // leave the digits 20 behind.
            phone = phone.replaceAll("\\%20", "");
            phone = Pattern.compile("[^0-9]").matcher(phone).replaceAll("")
                    .trim();
        } catch (Exception e) {
            phone = "";
        }
        return phone;
    }
}
