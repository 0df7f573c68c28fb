/*
 * Pins the exact behaviour of AppNavigator.addParamsValue and PhoneValidator with boundary inputs.
 * The expectations are plain string and boolean comparisons, with no Android runtime involved.
 */
package com.dorrevex.zzjyxxw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The URL, phone and password rules the account and web screens rest on.
 */
public class UtilRulesTest {

    @Test
    public void addParamsValueStartsOrExtendsTheQuery() {
        // The value is URL-encoded, so "+" becomes %2B. A URL without "?" gets one before the
        // first parameter.
        assertEquals("http://a.example/p?usertoken=t%2B1",
                AppNavigator.addParamsValue("http://a.example/p", "usertoken", "t+1"));
        // An existing query is extended with "&" rather than a second "?".
        assertEquals("http://a.example/p?x=1&token=t",
                AppNavigator.addParamsValue("http://a.example/p?x=1", "token", "t"));
        // A URL already ending in "?" gets the parameter directly after it, with no stray "&".
        assertEquals("http://a.example/p?token=t",
                AppNavigator.addParamsValue("http://a.example/p?", "token", "t"));
    }

    @Test
    public void cellphoneIsElevenDigitsStartingWithOneAndThreeToNine() {
        // A number is accepted only with exactly eleven digits, a leading 1 and a second digit
        // from 3 to 9. A 2 in second place, ten or twelve digits, a letter or null all give false.
        assertTrue(PhoneValidator.isCellphone("13800138000"));
        assertFalse(PhoneValidator.isCellphone("12800138000"));
        assertFalse(PhoneValidator.isCellphone("1380013800"));
        assertFalse(PhoneValidator.isCellphone("138001380001"));
        assertFalse(PhoneValidator.isCellphone("1380013800a"));
        assertFalse(PhoneValidator.isCellphone(null));
    }

    @Test
    public void passwordHasSixToTwentyCharacters() {
        // Both length bounds are inclusive: 6 and 20 characters pass, while 5, 21 and an empty
        // string fail.
        assertFalse(PhoneValidator.isValidPwd("12345"));
        assertTrue(PhoneValidator.isValidPwd("123456"));
        assertTrue(PhoneValidator.isValidPwd("12345678901234567890"));
        assertFalse(PhoneValidator.isValidPwd("123456789012345678901"));
        assertFalse(PhoneValidator.isValidPwd(""));
    }
}
