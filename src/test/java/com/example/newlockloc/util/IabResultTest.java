/*
 * Checks that IabResult counts only response 0 as a success and builds its message from a
 * description of the response code. It also checks that IabException gives the same message, keeps
 * its result, and keeps the cause it was given.
 */
package com.example.newlockloc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IabResultTest {

    @Test
    public void messageCarriesTheResponseDescriptionAndOnlyZeroSucceeds() {
        IabResult ok = new IabResult(0, null);
        assertTrue(ok.isSuccess());
        // With a null message, the result's message is just the response code and its description.
        assertEquals("0:OK", ok.getMessage());

        IabResult owned = new IabResult(7, "Purchase failed");
        assertTrue(owned.isFailure());
        assertEquals("Purchase failed (response: 7:Item already owned)", owned.getMessage());
        // A blank message gives no prefix either, and a code with no known description gives
        // Unknown response.
        assertEquals("42:Unknown response", new IabResult(42, " ").getMessage());
    }

    @Test
    public void exceptionCarriesTheResult() {
        Exception cause = new IllegalStateException();
        IabException exception = new IabException(6, "Timed out", cause);

        assertEquals("Timed out (response: 6:Error)", exception.getMessage());
        assertEquals(6, exception.getResult().getResponse());
        assertSame(cause, exception.getCause());
    }
}
