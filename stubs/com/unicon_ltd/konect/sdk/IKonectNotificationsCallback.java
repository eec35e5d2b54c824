package com.unicon_ltd.konect.sdk;

public interface IKonectNotificationsCallback {
}
