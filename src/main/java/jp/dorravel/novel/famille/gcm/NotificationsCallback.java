package jp.dorravel.novel.famille.gcm;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

public class NotificationsCallback implements IKonectNotificationsCallback {
}
