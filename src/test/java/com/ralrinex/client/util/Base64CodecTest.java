package com.ralrinex.client.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Base64;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void roundTripsEveryTailLength() {
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        for (int len = 0; len <= 7; len++) {
            byte[] data = new byte[len];
            System.arraycopy(all, 250 - len * 20, data, 0, len);
            String encoded = Base64Codec.encode(data);
            assertEquals(Base64.getEncoder().encodeToString(data), encoded);
            assertArrayEquals(data, Base64Codec.decode(encoded));
        }
        assertArrayEquals(all, Base64Codec.decode(Base64.getMimeEncoder().encodeToString(all)));
    }

    @Test
    public void rejectsBadInput() {
        assertNull(Base64Codec.decode(null));
        assertNull(Base64Codec.decode("QUJD\u00e9"));
        assertNull(Base64Codec.decode("QUJ"));
        assertNull(Base64Codec.decode("QU*D"));
        assertNull(Base64Codec.decode("QR=="));
        assertNull(Base64Codec.decode("QUJ=Q==="));
    }
}
