package com.ralrinex.client.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinIndexerTest {

    @Test
    public void capitalisesOrMarksTheIndexLetter() {
        assertEquals("Bob", PinyinIndexer.toIndexLetter("  bob "));
        assertEquals("Anna", PinyinIndexer.toIndexLetter("Anna"));
        assertEquals("#7up", PinyinIndexer.toIndexLetter("7up"));
        assertEquals("#", PinyinIndexer.toIndexLetter("  "));
    }
}
