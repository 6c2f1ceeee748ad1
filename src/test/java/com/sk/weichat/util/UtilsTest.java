/*
 * Unit checks of three helpers. EventMessage matches only its exact type and returns its items by
 * index, isPhoneNumber accepts only eleven digits starting with 1, and md5 gives lowercase hex.
 */
package com.sk.weichat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void eventMessageMatchesItsTypeAndKeepsItsItems() {
        EventBusHelper.EventMessage message = new EventBusHelper.EventMessage("address", "first", 2);
        assertTrue(message.isType("address"));
        assertFalse(message.isType("add_address"));
        assertEquals("first", message.getItem(0));
        assertEquals(2, message.getItem(1));
        // A message built with the type alone, and no items, still matches only that type.
        assertFalse(new EventBusHelper.EventMessage("shuaxin").isType("address"));
    }

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(ValidateUtils.isPhoneNumber("13800138000"));
        assertFalse(ValidateUtils.isPhoneNumber("23800138000"));
        assertFalse(ValidateUtils.isPhoneNumber("1380013800"));
        assertFalse(ValidateUtils.isPhoneNumber("138001380001"));
        assertFalse(ValidateUtils.isPhoneNumber("1380013800a"));
        assertFalse(ValidateUtils.isPhoneNumber(""));
        // Empty and null input give false rather than throwing.
        assertFalse(ValidateUtils.isPhoneNumber(null));
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.md5("abc"));
        // This digest starts with zero bytes, so the check fails if leading zeros are dropped when
        // the bytes are turned into hex.
        assertEquals("0000000018e6137ac2caab16074784a6", EncryptUtils.md5("jk8ssl"));
    }
}
