package jp.dorravel.novel.famille.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmService extends BroadcastReceiver {
    public void onStart(Context context, int seconds, String text) {}
    public void onStop(Context context) {}
    @Override
    public void onReceive(Context context, Intent intent) {}
}
