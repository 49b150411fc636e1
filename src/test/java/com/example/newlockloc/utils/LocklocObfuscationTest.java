package com.example.newlockloc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocklocObfuscationTest {

    @Test
    public void digitsAndPointBecomeLettersAndBack() {
        assertEquals("xguasfrceod", LocklocObfuscation.obfuscate("0123456789."));
        assertEquals("0123456789.", LocklocObfuscation.deObfuscate("xguasfrceod"));
    }

    @Test
    public void negativeCoordinateKeepsItsSign() {
        assertEquals("-gudf", LocklocObfuscation.obfuscate("-12.5"));
        assertEquals("-12.5", LocklocObfuscation.deObfuscate(LocklocObfuscation.obfuscate("-12.5")));
    }
}
