/*
 * TextView used as a chip that is styled as selected or not. setChipSelected and
 * setChipNotSelected swap the whole background drawable between the enabled and disabled
 * rounded-edge shapes and keep no state in the view, so the caller must track which one was
 * applied last. The four constructors only pass through to TextView.
 */
package com.example.newlockloc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lockloc.mobile.R;

/**
 * The lint suppression allows extending the platform TextView rather than its AppCompat variant.
 */
@SuppressLint("AppCompatCustomView")
public class ChipTextView extends TextView {
    public ChipTextView(Context context) {
        super(context);
    }

    public ChipTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChipTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setChipSelected() {
        this.setBackground(this.getResources().getDrawable(R.drawable.round_edged_background_enabled));
    }

    public void setChipNotSelected() {
        this.setBackground(this.getResources().getDrawable(R.drawable.round_edged_background_disabled));
    }
}
