// Stand-in for the Konect push notification SDK (com.unicon_ltd.konect.sdk): no push service is reached. The app is
// registered with a registration id made here (kept by the GCMRegistrar stand-in), and an intent that carries a
// notification's message (EXTRA_MESSAGE) is handed to the registered callback.
package com.unicon_ltd.konect.sdk;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import java.util.UUID;

public class KonectNotificationsAPI {

    public static final String EXTRA_MESSAGE = "konect_message";

    private static Context sContext;
    private static IKonectNotificationsCallback sCallback;

    public static void initialize(Context context, IKonectNotificationsCallback callback) {
        sContext = context.getApplicationContext();
        sCallback = callback;
    }

    public static void setupNotifications() {
        if (GCMRegistrar.getRegistrationId(sContext).isEmpty()) {
            GCMRegistrar.setRegistrationId(sContext, UUID.randomUUID().toString());
        }
    }

    public static void processIntent(Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            sCallback.onOpenNotification(message);
        }
    }
}
