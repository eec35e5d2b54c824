// Stand-in for the Konect push notification SDK's callback (com.unicon_ltd.konect.sdk): told of each notification
// the app was opened from.
package com.unicon_ltd.konect.sdk;

public interface IKonectNotificationsCallback {
    void onOpenNotification(String message);
}
