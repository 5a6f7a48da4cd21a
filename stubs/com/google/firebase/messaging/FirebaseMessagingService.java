// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the Service base class the
// app's FCM service extends; a test hands it tokens and messages as the system would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {}

    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
