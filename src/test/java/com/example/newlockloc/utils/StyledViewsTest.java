/*
 * Runs under Robolectric to check three view helpers. ByteShopToast must tint the toast's
 * background and make its message text white before showing it, and ChipTextView must swap its
 * background drawable on selection. FancyAlphabets must pick a background colour from a string.
 */
package com.example.newlockloc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lockloc.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StyledViewsTest {

    /**
     * Colours and drawables are resolved from the application Robolectric builds for the test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toastIsShownGreyWithWhiteText() {
        FrameLayout view = new FrameLayout(context);
        view.setBackground(new ColorDrawable(Color.BLACK));
        TextView message = new TextView(context);
        // The toast's view is built by hand, with the text view under android.R.id.message, so the
        // assertions can read the background and text colour from these same objects.
        message.setId(android.R.id.message);
        view.addView(message);
        Toast toast = new Toast(context);
        toast.setView(view);

        ByteShopToast.show(toast);

        assertSame(toast, ShadowToast.getLatestToast());
        // The expected tint is toast_grey in SRC_IN mode, which paints the grey over the
        // drawable's own pixels and replaces the black.
        assertEquals(new PorterDuffColorFilter(context.getColor(R.color.toast_grey), PorterDuff.Mode.SRC_IN),
                view.getBackground().getColorFilter());
        assertEquals(Color.WHITE, message.getCurrentTextColor());
    }

    @Test
    public void chipBackgroundFollowsSelection() {
        ChipTextView chip = new ChipTextView(context);

        chip.setChipSelected();
        // getCreatedFromResId reports which drawable resource the background was loaded from, so
        // each state is checked by resource rather than by pixels.
        assertEquals(R.drawable.round_edged_background_enabled, shadowOf(chip.getBackground()).getCreatedFromResId());
        chip.setChipNotSelected();
        assertEquals(R.drawable.round_edged_background_disabled, shadowOf(chip.getBackground()).getCreatedFromResId());
    }

    @Test
    public void letterColourDependsOnTheSingleLetter() {
        // Upper-case A gives orange and lower-case e gives green, while c gives blue.
        assertEquals(context.getColor(R.color.orange), FancyAlphabets.getBackgroundColor("A", context));
        assertEquals(context.getColor(R.color.green), FancyAlphabets.getBackgroundColor("e", context));
        assertEquals(context.getColor(R.color.blue), FancyAlphabets.getBackgroundColor("c", context));
        // The two-letter Ab also gives blue, so a longer string does not take the colour of its
        // first letter.
        assertEquals(context.getColor(R.color.blue), FancyAlphabets.getBackgroundColor("Ab", context));
    }
}
