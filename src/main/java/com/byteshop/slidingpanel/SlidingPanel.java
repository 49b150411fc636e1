package com.byteshop.slidingpanel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.lockloc.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the card that AddEditCardsHelper hands on as JSON in the "data" extra. The card's view is
 * named "sharedCard", the shared-element transition's name.
 */
public class SlidingPanel extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_panel);
        try {
            JSONObject card = new JSONObject(getIntent().getStringExtra("data"));
            ((TextView) findViewById(R.id.card)).setText(card.toString(2));
        } catch (JSONException e) {
            Log.v("sTag", "Card data is not JSON: " + e.getMessage());
            finish();
        }
    }
}
