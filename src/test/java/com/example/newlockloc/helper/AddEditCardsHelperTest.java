/*
 * Checks both ways AddEditCardsHelper opens a card. Layout 1 starts SlidingPanel, which must show
 * the card's JSON in a view named "sharedCard". Layout 2 starts the given activity for a result,
 * with the card's JSON in the "data" extra.
 */
package com.example.newlockloc.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.byteshop.slidingpanel.SlidingPanel;
import com.lockloc.mobile.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddEditCardsHelperTest {

    private Activity activity;
    private JSONObject card;

    @Before
    public void setUp() throws Exception {
        // A bare activity set up through Robolectric serves as the launching context, and the card
        // has two string fields.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new JSONObject().put("name", "Home").put("lat", "52.52");
    }

    @Test
    public void slidingPanelShowsTheCardItIsStartedWith() throws Exception {
        // The started intent is fed to a real SlidingPanel, which prints the card indented, so the
        // shown text is parsed back rather than compared as a string.
        AddEditCardsHelper.initSlidingPanelLayout1(activity, card);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlidingPanel.class.getName(), started.getComponent().getClassName());
        SlidingPanel panel = Robolectric.buildActivity(SlidingPanel.class, started).setup().get();
        TextView shown = panel.findViewById(R.id.card);
        assertEquals("sharedCard", shown.getTransitionName());
        JSONObject parsed = new JSONObject(shown.getText().toString());
        assertEquals("Home", parsed.getString("name"));
        assertEquals("52.52", parsed.getString("lat"));
    }

    @Test
    public void layout2StartsTheGivenActivityWithAndWithoutASharedView() {
        View sharedView = new View(activity);
        activity.setContentView(sharedView);

        AddEditCardsHelper.initSlidingPanelLayout2(activity, card, activity, sharedView, SlidingPanel.class);
        ShadowActivity.IntentForResult shared = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SlidingPanel.class.getName(), shared.intent.getComponent().getClassName());
        assertEquals(card.toString(), shared.intent.getStringExtra("data"));
        // When a shared view is passed, the start must carry an options Bundle.
        assertNotNull(shared.options);

        // The overload without a shared view must still send the card but no options.
        AddEditCardsHelper.initSlidingPanelLayout2(activity, card, activity, SlidingPanel.class);
        ShadowActivity.IntentForResult plain = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(card.toString(), plain.intent.getStringExtra("data"));
        assertNull(plain.options);
    }
}
