/*
 * Restyles a Toast before showing it: show passes the toast through applyToastStyle, which tints
 * the toast view's background with the toast_grey color and makes the message text white with no
 * shadow, then shows that same Toast object.
 */
package com.example.newlockloc.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.byteshop.application.MainApplication;
import com.lockloc.mobile.R;

public class ByteShopToast {

    /**
     * Needs the toast to have a view whose background is set and which holds a TextView with id
     * android.R.id.message; otherwise the calls below throw.
     */
    private static Toast applyToastStyle(Toast toast) {
        View view = toast.getView();
        int backgroundColor;
        // The themed getColor overload exists from API 23. The test is > M (23), so API 23 uses
        // the one-argument call.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            backgroundColor = MainApplication.getApplicationContextInstance().getResources().getColor(R.color.toast_grey, null);
        }else{
            backgroundColor = MainApplication.getApplicationContextInstance().getResources().getColor(R.color.toast_grey);
        }

        // SRC_IN keeps the background's alpha and replaces its color, so the default shape stays
        // but is filled grey.
        view.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);

        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        text.setShadowLayer(0, 0, 0, 0);

        toast.setView(view);

        return toast;
    }

    public static void show(Toast toast) {
        applyToastStyle(toast).show();
    }
}
