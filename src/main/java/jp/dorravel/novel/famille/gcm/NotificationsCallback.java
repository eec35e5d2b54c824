/*
 * Receives the push SDK's callback when the app is opened from a notification, and only logs the
 * message.
 */
package jp.dorravel.novel.famille.gcm;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

import jp.dorravel.framework.maidengine.util.log.AppLog;

public class NotificationsCallback implements IKonectNotificationsCallback {

    @Override
    public void onOpenNotification(String message) {
        AppLog.logd(4, "[konect] opened from notification: %s", message);
    }
}
