package com.ralrinex.library.file;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileIndexSearchTest {

    @Test
    public void findsTheExactOrTheNextLowerEntry() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        DataOutputStream out = new DataOutputStream(context.openFileOutput("index", Context.MODE_PRIVATE));
        for (int rate : new int[] {64000, 128000, 192000, 256000}) {
            out.writeInt(rate);
        }
        out.close();

        assertEquals(192000, FileIndexSearch.lookupOffset(context, "index", 0, 16, 192));
        assertEquals(128000, FileIndexSearch.lookupOffset(context, "index", 0, 16, 150));
        assertEquals(256000, FileIndexSearch.lookupOffset(context, "index", 0, 16, 999));
    }
}
