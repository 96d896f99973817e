/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (no registry here serves
 * Firebase): a Service that binds to nothing, with no-op hooks for a subclass to override. Nothing
 * calls the hooks by itself; a test drives them directly.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
