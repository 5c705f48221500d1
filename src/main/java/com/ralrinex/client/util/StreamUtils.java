/*
 * Reads an input stream to its end into a byte array, 1 KB at a time, and closes the stream
 * afterwards.
 */
package com.ralrinex.client.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流工具类
 */
final public class StreamUtils {
    public static byte[] readAll(InputStream is) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int n = 0;
            while ((n = is.read(buf)) != -1) {
                bout.write(buf, 0, n);
            }
        } catch (IOException e) {
            // A read error returns null instead of partial data; the finally block still closes
            // the stream.
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bout.toByteArray();
    }
}
