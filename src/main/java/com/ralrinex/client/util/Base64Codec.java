/*
 * Converts bytes to and from standard Base64 text with '=' padding. The static block builds two
 * lookup tables once: encodeTable maps a 6-bit value to its character, and decodeTable maps an
 * ASCII code back to that value. encode works on 3-byte groups; decode strips whitespace and then
 * works on 4-character groups. decode reports malformed input by returning null instead of
 * throwing.
 */
package com.ralrinex.client.util;

/**
 * Base64算法实现
 */
public final class Base64Codec {
    /**
     * Base64解码字符表格
     */
    private static final byte[] decodeTable;
    /**
     * Base64编码字符表格
     */
    private static final char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for (int i = 0; i < 128; i++) {
            // Any code not set below stays -1, which isBase64Char treats as outside the alphabet.
            // '=' stays -1 as well, so padding is recognised only through isPadding.
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }


    /**
     * Base64编码
     *
     * @param data 待编码的数据
     * @return 如果待编码数据为null，返回null, 否则返回编码后的数据
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int len = data.length * 8;
        if (len == 0) {
            return "";
        }
        // n holds the bits left after whole 24-bit groups, and can only be 0, 8 or 16.
        int n = len % 24;
        int dataIndex = 0;
        int strIndex = 0;
        // One 4-character block per started group. For example, 4 bytes give 32 bits and n = 8, so
        // 2 blocks and 8 characters.
        char[] toReturn = new char[(n != 0 ? len / 24 + 1 : len / 24) * 4];
        for (int i = 0; i < len / 24; i++) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte b3 = data[dataIndex++];
            byte l1 = (byte) (b2 & 0x0f);
            byte l2 = (byte) (b1 & 0x03);
            // For a negative byte, the shift sign-extends, and the XOR clears the copied sign bits
            // so only the byte's own top bits remain. For b1 = 0xFF, b1 >> 2 is -1, and -1 ^ 0xC0
            // cast to byte is 0x3F = 63.
            byte h1 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
            byte h2 = ((b2 & ~0x7f) == 0) ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
            byte h3 = ((b3 & ~0x7f) == 0) ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc);

            toReturn[strIndex++] = encodeTable[h1];

            // The second character joins b1's low two bits with b2's top four bits. The third
            // joins b2's low four bits with b3's top two bits, and the fourth is b3's low six
            // bits.
            toReturn[strIndex++] = encodeTable[h2 | (l2 << 4)];
            toReturn[strIndex++] = encodeTable[h3 | (l1 << 2)];
            toReturn[strIndex++] = encodeTable[b3 & 0x3f];
        }

        // One byte left yields two characters plus "==". For example, 0x4D gives h1 = 19 ('T') and
        // l2 << 4 = 16 ('Q'), so "TQ==".
        if (n == 8) {
            byte b1 = data[dataIndex];
            byte l2 = (byte) (b1 & 0x03);
            byte h1 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
            toReturn[strIndex++] = encodeTable[h1];
            toReturn[strIndex++] = encodeTable[l2 << 4];
            toReturn[strIndex++] = '=';
            toReturn[strIndex++] = '=';
        } else if (n == 16) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte l1 = (byte) (b2 & 0x0f);
            byte l2 = (byte) (b1 & 0x03);
            byte h1 = ((b1 & ~0x7f) == 0) ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
            byte h2 = ((b2 & ~0x7f) == 0) ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);

            toReturn[strIndex++] = encodeTable[h1];
            toReturn[strIndex++] = encodeTable[h2 | (l2 << 4)];
            toReturn[strIndex++] = encodeTable[l1 << 2];
            toReturn[strIndex++] = '=';
        }
        return new String(toReturn);
    }

    /**
     * 判断字符是否为等号
     *
     * @param ch 字符
     * @return 是等号则返回true，否则返回false
     */
    private static boolean isPadding(char ch) {
        return ch == '=';
    }

    /**
     * 判断字符是否为Base64表格中的字符
     *
     * @param ch 字符
     * @return 是则返回true，否则返回false
     */
    private static boolean isBase64Char(char ch) {
        // Guards the 128-entry table: any char at or above 128 counts as invalid rather than
        // indexing past the array.
        if (ch < 128) {
            return decodeTable[ch] != -1;
        }
        return false;
    }

    /**
     * Base64解码
     *
     * @param str 被解码的字符串
     * @return 如果待解码数据为null、去除空白后长度不是4的倍数或含有非法字符，返回null, 否则返回解码后的数据
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        // toCharArray gives a fresh array, so whitespace is compacted in place without touching
        // the caller's string.
        char[] encoded = str.toCharArray();
        int encodedLen = 0;
        // first remove whitespace
        if (encoded != null) {
            for (int i = 0, len = encoded.length; i < len; i++) {
                boolean isSpace = false;
                if (encoded[i] == ' ' || encoded[i] == '\r' || encoded[i] == '\n'
                        || encoded[i] == '\t') {
                    isSpace = true;
                }
                if (!isSpace) {
                    encoded[encodedLen] = encoded[i];
                    encodedLen++;
                }
            }
        }

        // The length is checked after stripping, so "TQ==\n" passes as 4 characters while "TQ="
        // returns null.
        if (encodedLen % 4 != 0) {
            return null;
        }
        if (encodedLen == 0) {
            return new byte[0];
        }
        int pos = 0;
        byte[] toReturn = new byte[(encodedLen / 4) * 3];
        // Every block except the last must be four alphabet characters, so an '=' before the final
        // block returns null.
        for (int i = 0; i < (encodedLen / 4) - 1; i++) {
            char ch1 = encoded[pos++];
            char ch2 = encoded[pos++];
            char ch3 = encoded[pos++];
            char ch4 = encoded[pos++];

            if (!isBase64Char(ch1) || !isBase64Char(ch2) || !isBase64Char(ch3) || !isBase64Char(ch4)) {
                return null;
            }

            byte b1 = decodeTable[ch1];
            byte b2 = decodeTable[ch2];
            byte b3 = decodeTable[ch3];
            byte b4 = decodeTable[ch4];

            toReturn[i * 3] = (byte) ((b1 << 2) | (b2 >> 4));
            toReturn[i * 3 + 1] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
            toReturn[i * 3 + 2] = (byte) (b3 << 6 | b4);
        }
        char ch1 = encoded[pos++];
        char ch2 = encoded[pos++];

        // The final block needs two real characters before any padding, so "A===" or "===="
        // returns null.
        if (!isBase64Char(ch1) || !isBase64Char(ch2)) {
            return null;
        }
        char ch3 = encoded[pos++];
        char ch4 = encoded[pos];

        byte b1 = decodeTable[ch1];
        byte b2 = decodeTable[ch2];

        if (isBase64Char(ch3) && isBase64Char(ch4)) {
            byte b3 = decodeTable[ch3];
            byte b4 = decodeTable[ch4];
            toReturn[encodedLen / 4 * 3 - 3] = (byte) ((b1 << 2) | (b2 >> 4));
            toReturn[encodedLen / 4 * 3 - 2] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
            toReturn[encodedLen / 4 * 3 - 1] = (byte) (b4 | b3 << 6);
            return toReturn;
        }
        if (isPadding(ch3) && isPadding(ch4)) {
            // With "==", only b1 and b2's top two bits carry data, and any set low bits of b2
            // return null. So "TQ==" decodes to 0x4D, while "TR==" (R = 17) is rejected.
            if ((b2 & 0x0f) != 0) {
                return null;
            }
            byte[] tmp = new byte[(encodedLen / 4 - 1) * 3 + 1];
            System.arraycopy(toReturn, 0, tmp, 0, (encodedLen / 4 - 1) * 3);
            tmp[(encodedLen / 4 - 1) * 3] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        } else if (!isPadding(ch3) && isPadding(ch4)) {
            byte b3 = decodeTable[ch3];
            // With a single '=', b3's low two bits must be zero, and two bytes are recovered.
            if ((b3 & 0x03) != 0) {
                return null;
            }
            byte[] tmp = new byte[(encodedLen / 4 - 1) * 3 + 2];
            System.arraycopy(toReturn, 0, tmp, 0, (encodedLen / 4 - 1) * 3);
            tmp[(encodedLen / 4 - 1) * 3] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[(encodedLen / 4 - 1) * 3 + 1] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
            return tmp;

        } else {
            // An '=' followed by a real character, as in "TQ=A", returns null.
            return null;
        }
    }
}
