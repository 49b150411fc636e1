/*
 * Checks that QuickLaunchIcon.add asks ShortcutManager to pin exactly one shortcut for a location,
 * built from the icon, the label and the intent's "HASH_KEY_ID" extra.
 */
package com.example.newlockloc.helper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.byteshop.application.MainApplication;
import com.lockloc.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickLaunchIconTest {

    @Test
    public void addRequestsAPinnedShortcutForTheLocation() {
        Intent intent = new Intent();
        intent.putExtra("HASH_KEY_ID", "7");

        QuickLaunchIcon.add(R.drawable.map, "Home", intent);

        // The shortcut manager is taken from MainApplication's stored context, which Robolectric
        // has set by starting the app's Application.
        List<ShortcutInfo> pinned = MainApplication.getApplicationContextInstance().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        // The id is "ID-" followed by the "HASH_KEY_ID" extra, and the pinned intent carries
        // ACTION_MAIN along with that extra.
        assertEquals("ID-7", shortcut.getId());
        assertEquals("Home", shortcut.getShortLabel().toString());
        assertEquals(Intent.ACTION_MAIN, shortcut.getIntent().getAction());
        assertEquals("7", shortcut.getIntent().getStringExtra("HASH_KEY_ID"));
        assertEquals(R.drawable.map, shortcut.getIcon().getResId());
    }
}
