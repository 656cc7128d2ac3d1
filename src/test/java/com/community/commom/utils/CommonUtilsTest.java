/*
 * Checks the string, pattern and placeholder helpers of `CommonUtils`.
 */
package com.community.commom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void str2Int() {
        assertEquals(Integer.valueOf(42), CommonUtils.str2Int("42"));
        // A blank string gives null rather than an exception.
        assertNull(CommonUtils.str2Int("  "));
    }

    @Test
    public void patterMatchWholeText() {
        assertTrue(CommonUtils.patterMatch("A-101", "[A-Z]-\\d+"));
        // The trailing "x" makes this false, so the pattern has to match the whole text, not just
        // a prefix.
        assertFalse(CommonUtils.patterMatch("A-101x", "[A-Z]-\\d+"));
    }

    @Test
    public void formatParam() {
        String target = "name=#{name} and room=#{room}";
        // With prefix "#{" each match "#{name" and "#{room" is returned with the prefix stripped;
        // with a null prefix the raw matches come back.
        assertEquals(Arrays.asList("name", "room"), CommonUtils.formatParam(target, "#{", "#\\{\\w+"));
        assertEquals(Arrays.asList("#{name", "#{room"), CommonUtils.formatParam(target, null, "#\\{\\w+"));
        StringBuffer buffer = new StringBuffer(target);
        assertEquals(Arrays.asList("name", "room"), CommonUtils.formatParam(buffer, "#{", "#\\{\\w+"));
        // Given a `StringBuffer`, the matched text is also removed from the buffer, leaving only
        // the closing braces.
        assertEquals("name=} and room=}", buffer.toString());
    }
}
