package com.byteshop.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Keeps the application context for helpers that have no context of their
 * own, such as ByteShopToast and QuickLaunchIcon.
 */
public class MainApplication extends Application {

    private static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }

    public static Context getApplicationContextInstance() {
        return applicationContext;
    }
}
