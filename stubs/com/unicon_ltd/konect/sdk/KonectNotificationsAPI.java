package com.unicon_ltd.konect.sdk;

import android.content.Context;
import android.content.Intent;

public class KonectNotificationsAPI {
    public static void initialize(Context context, IKonectNotificationsCallback callback) {}
    public static void setupNotifications() {}
    public static void processIntent(Intent intent) {}
}
