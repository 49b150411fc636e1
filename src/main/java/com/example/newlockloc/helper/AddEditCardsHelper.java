/*
 * Starts activities that receive a JSONObject serialized as a string in the 'data' extra, so each
 * target has to parse that extra back into JSON.
 */
package com.example.newlockloc.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.byteshop.slidingpanel.SlidingPanel;

import org.json.JSONObject;

public class AddEditCardsHelper {
    /**
     * Always opens SlidingPanel, with no transition animation.
     */
    public static void initSlidingPanelLayout1(final Context mContext, JSONObject jsonObject) {
        Intent intent = new Intent(mContext, SlidingPanel.class);
        intent.putExtra("data", jsonObject.toString());
        mContext.startActivity(intent);
    }

    /**
     * Animates sharedView into activityClass under the transition name 'sharedCard'; the target
     * layout needs a view with that same name for the shared-element animation to connect.
     */
    public static void initSlidingPanelLayout2(final Context mContext, JSONObject jsonObject, Activity mActivity, View sharedView, Class<?> activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        intent.putExtra("data", jsonObject.toString());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                sharedView,
                "sharedCard");
        mContext.startActivity(intent, options.toBundle());
    }

    /**
     * Starts activityClass with no scene transition.
     */
    public static void initSlidingPanelLayout2(final Context mContext, JSONObject jsonObject, Activity mActivity, Class<?> activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        intent.putExtra("data", jsonObject.toString());
        mContext.startActivity(intent);
    }
}
