/*
 * Places a home screen shortcut that launches the given intent. Before Android 8.0 it uses the
 * launcher's install-shortcut broadcast; from 8.0 on it asks ShortcutManager to pin one. The
 * Context comes from MainApplication, not from a parameter.
 */
package com.example.newlockloc.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.widget.Toast;

import com.byteshop.application.MainApplication;
import com.example.newlockloc.utils.ByteShopToast;

public class QuickLaunchIcon {
    @SuppressWarnings("deprecation")
    public static void add(int iconId, String name, Intent intent) {
        // Changes the caller's intent. A shortcut intent needs an action, and ShortcutInfo.Builder
        // rejects one that has none.
        intent.setAction("android.intent.action.MAIN");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent addIntent = new Intent();
            // The launcher reads the target, the label and the icon from these extras. The toast
            // below is shown straight after sending, without any reply from the launcher.
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(MainApplication.getApplicationContextInstance(), iconId));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            MainApplication.getApplicationContextInstance().sendBroadcast(addIntent);
            ByteShopToast.show(Toast.makeText(MainApplication.getApplicationContextInstance(), "Added " + name + " to homescreen \nClick shortcut to navigate directly from homescreen", Toast.LENGTH_LONG));

        } else {
            Context context = MainApplication.getApplicationContextInstance();
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // If pinning is unsupported, nothing happens and no message is shown. The shortcut id
            // is 'ID-' plus the HASH_KEY_ID extra, e.g. 'ID-42'; without that extra it becomes
            // 'ID-null'.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(context, "ID-" + intent.getStringExtra("HASH_KEY_ID")).setIcon(Icon.createWithResource(context, iconId))
                                .setIntent(intent)
                                .setShortLabel(name)
                                .build();


                // Broadcast sent once the user allows the shortcut to be pinned
                Intent pinnedShortcutCallbackIntent =
                        shortcutManager.createShortcutResultIntent(pinShortcutInfo);

                PendingIntent successCallback = PendingIntent.getBroadcast(context, /* request code */ 0,
                        pinnedShortcutCallbackIntent, /* flags */ 0);

                // Shows the system confirmation prompt. The call returns at once, before the user
                // answers.
                shortcutManager.requestPinShortcut(pinShortcutInfo,
                        successCallback.getIntentSender());

            }
        }
    }
}
