/*
 * Checks that `DESUtils` round-trips text, with an explicit key and IV and with the no-arg
 * constructor, and how it fails on bad input.
 */
package com.community.commom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DESUtilsTest {

    @Test
    public void roundTripWithKeyAndIv() {
        // The key and IV are each eight ASCII characters, the size of a DES key and of a DES
        // block.
        DESUtils des = new DESUtils("k3y-8byt", "iv-8byte");
        // Mixed ASCII and Chinese text checks that multi-byte characters survive the round trip.
        String text = "room 1-101 业主张三";
        String cipher = des.encrypt(text);
        assertNotEquals(text, cipher);
        assertEquals(text, des.decrypt(cipher));
    }

    @Test
    public void roundTripWithDefaultKey() {
        DESUtils des = new DESUtils();
        String cipher = des.encrypt("password-123");
        assertNotEquals("password-123", cipher);
        assertEquals("password-123", des.decrypt(cipher));
    }

    @Test
    public void badCiphertextThrows() {
        try {
            new DESUtils().decrypt("AAAA");
            fail("bad ciphertext decrypted");
        } catch (RuntimeException e) {
            // Compares the exact class, so a subclass of `RuntimeException` would fail this test.
            assertEquals(RuntimeException.class, e.getClass());
        }
    }
}
