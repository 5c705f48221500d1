package com.ralrinex.client.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class StreamUtilsTest {

    @Test
    public void readsTheWholeStreamOrNothingWhenTheReadFails() {
        assertArrayEquals(new byte[] { 1, 2, 3 }, StreamUtils.readAll(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
        InputStream broken = new ByteArrayInputStream(new byte[] { 1, 2, 3 }) {
            @Override
            public int read(byte[] b) throws IOException {
                if (available() == 0) {
                    throw new IOException("connection reset");
                }
                return super.read(b);
            }
        };
        assertNull(StreamUtils.readAll(broken));
    }
}
