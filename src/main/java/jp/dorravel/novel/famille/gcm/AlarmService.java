/*
 * Schedules a one-shot local notification a given number of seconds ahead and posts it when the
 * alarm broadcast comes back to this receiver. onStart and onStop build their PendingIntent with
 * the same request code and target, so the system treats them as the same alarm: a new onStart
 * replaces the pending alarm and onStop cancels it. Tapping the notification opens MainActivity.
 */
package jp.dorravel.novel.famille.gcm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import jp.dorravel.novel.famille.R;
import jp.dorravel.novel.famille.app.activity.MainActivity;

public class AlarmService extends BroadcastReceiver {

    private static final String KEY_TEXT = "text";
    private static final String CHANNEL_ID = "local_notification";

    public void onStart(Context context, int seconds, String text) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra(KEY_TEXT, text);
        // ELAPSED_REALTIME_WAKEUP counts from boot, includes sleep and wakes the device. For
        // example, seconds = 90 fires 90,000 ms from now, and the 1000L keeps the product a long.
        getAlarmManager(context).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + seconds * 1000L, getPendingIntent(context, intent));
    }

    public void onStop(Context context) {
        // Intent extras take no part in PendingIntent matching, so an intent without the text
        // still finds and cancels the scheduled alarm.
        getAlarmManager(context).cancel(getPendingIntent(context, new Intent(context, AlarmService.class)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needed from API 26 on, where a notification must have a channel. Creating an
            // existing channel again does no harm.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE keeps the receiving side from changing the wrapped intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(KEY_TEXT))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The fixed id 0 means a later notification replaces one that is still shown.
        nm.notify(0, builder.build());
    }

    private AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getPendingIntent(Context context, Intent intent) {
        // FLAG_UPDATE_CURRENT makes a later onStart replace the extras, so the newest text is the
        // one delivered.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
