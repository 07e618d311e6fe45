// Stands in for the Firebase class: Firebase needs the device's Play services, which the
// Robolectric host lacks. Written from this app's calls; nothing delivers messages here, so
// onMessageReceived runs only when called directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
