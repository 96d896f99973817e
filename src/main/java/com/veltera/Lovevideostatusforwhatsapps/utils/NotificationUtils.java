package com.veltera.Lovevideostatusforwhatsapps.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    // Clears every notification that the app shows (the push messages).
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
