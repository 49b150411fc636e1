/*
 * Checks under Robolectric that the manifest starts MainApplication as the app's Application and
 * that its onCreate stored the same application context that the static getter returns.
 */
package com.byteshop.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void hostStartsMainApplicationFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(),
                MainApplication.getApplicationContextInstance());
    }
}
