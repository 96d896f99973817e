/*
 * The app's push-message service. A new token is stored in the "ah_firebase" preferences and
 * announced with the local broadcast "registrationComplete"; a message is shown as a notification
 * and announced with "pushNotification", its text in the extra "message".
 */
package com.veltera.Lovevideostatusforwhatsapps;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The platform's messaging service calls onNewToken and onMessageReceived; each one writes or
 * posts its result and returns, and the class keeps no state between calls.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The same id creates the channel on Android O and later and builds every notification, so the
     * two uses must stay equal.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onNewToken(String token) {
        // apply updates the in-memory preferences at once and writes to disk later, so a receiver
        // of the broadcast below already reads the new token.
        getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload's "message" is read; without it the text is null in both the
        // notification and the broadcast.
        String message = remoteMessage.getData().get("message");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id leaves it in place, so doing it
            // on every message is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // A fixed id of 1 means each new message replaces the one shown before instead of
        // stacking.
        notificationManager.notify(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_icon_home)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        // A local broadcast reaches only receivers in this app's process; it is sent as well as
        // the notification, so an open screen can react too.
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
