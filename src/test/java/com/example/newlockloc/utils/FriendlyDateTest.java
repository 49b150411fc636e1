/*
 * Checks that FriendlyDate turns a year/month/day string into the day with its ordinal suffix, the
 * month name and the year. It also pins down what comes back for input that is too short or has a
 * month out of range.
 */
package com.example.newlockloc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FriendlyDateTest {

    @Test
    public void dayTakesTheSuffixOfItsNumber() {
        assertEquals("21st March 2019", FriendlyDate.getFriendlyDate("2019/03/21"));
        assertEquals("22nd December 2019", FriendlyDate.getFriendlyDate("2019/12/22"));
        // Month and day without leading zeros are accepted as well.
        assertEquals("3rd August 2019", FriendlyDate.getFriendlyDate("2019/8/3"));
        assertEquals("30th January 2019", FriendlyDate.getFriendlyDate("2019/01/30"));
        // 11, 12 and 13 take th even though they end in 1, 2 and 3.
        assertEquals("11th May 2019", FriendlyDate.getFriendlyDate("2019/05/11"));
        assertEquals("12th May 2019", FriendlyDate.getFriendlyDate("2019/05/12"));
        assertEquals("13th May 2019", FriendlyDate.getFriendlyDate("2019/05/13"));
    }

    @Test
    public void malformedInputGivesNoDate() {
        assertEquals("", FriendlyDate.getFriendlyDate("2019/03"));
        // A month past 12 still gives text, and the day keeps its leading zero as written.
        assertEquals("01st Bad month value 2019", FriendlyDate.getFriendlyDate("2019/13/01"));
    }
}
