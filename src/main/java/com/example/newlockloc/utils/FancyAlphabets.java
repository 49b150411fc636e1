/*
 * Picks a background color for a location name by comparing the whole lowercased string with
 * single letters, so only a one-letter name can be orange or green, and any longer name stays
 * blue. Letters a, d, g, j, m, p, s, v and y give orange; b, e, h, k, n, q, t, w and z give green;
 * the rest keep the blue default.
 */
package com.example.newlockloc.utils;

import android.content.Context;

import com.lockloc.mobile.R;

public class FancyAlphabets {

    /**
     * A null name throws NullPointerException at toLowerCase; "D" lowercases to "d" and gets
     * orange, while "Dock" gets blue.
     */
    public static int getBackgroundColor(String locationName, Context context){
        int bgColor = context.getResources().getColor(R.color.blue);

        if(locationName.toLowerCase().equals("a") || locationName.toLowerCase().equals("d") ||locationName.toLowerCase().equals("g") ||
                locationName.toLowerCase().equals("j") ||locationName.toLowerCase().equals("m") ||locationName.toLowerCase().equals("p") ||
                locationName.toLowerCase().equals("s") ||locationName.toLowerCase().equals("v") ||locationName.toLowerCase().equals("y")){
            bgColor = context.getResources().getColor(R.color.orange);
        }else if(locationName.toLowerCase().equals("b") || locationName.toLowerCase().equals("e") ||locationName.toLowerCase().equals("h") ||
                locationName.toLowerCase().equals("k") ||locationName.toLowerCase().equals("n") ||locationName.toLowerCase().equals("q") ||
                locationName.toLowerCase().equals("t") ||locationName.toLowerCase().equals("w") ||locationName.toLowerCase().equals("z")){
            bgColor = context.getResources().getColor(R.color.green);
        }

        return bgColor;
    }
}
