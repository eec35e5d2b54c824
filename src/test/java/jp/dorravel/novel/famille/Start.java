package jp.dorravel.novel.famille;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import gameserver.GameServer;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.common.webkit.JsView;

/**
 * The program's start: launches the app as Android would (MaidApplication, then the launcher activity of the
 * manifest) with the game server stand-in on this machine, then sends each page call of the file named by
 * -Dcalls into the page view's bridge, as the page does, and prints what it returned and what the app did.
 * Run: mvn -B -q test -Dtest=Start -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Robolectric's media player plays any data source for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameServer server = new GameServer(new File("stubs/gameserver/data"));
        int port = server.start(0);
        Application app = RuntimeEnvironment.getApplication();
        AppConfigConnector.init(app);
        AppConfigConnector.getInstance().putString("server_url", "http://127.0.0.1:" + port);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        JsView page = find(activity.getWindow().getDecorView(), JsView.class);
        Object bridge = shadowOf(page).getJavascriptInterface("native");
        Method call = bridge.getClass().getMethod("call", String.class);
        settle();
        System.out.println("started " + launcher.getSimpleName() + ", page " + shadowOf(page).getLastLoadedUrl());
        printLog();

        for (String line : Files.readAllLines(new File(System.getProperty("calls", "calls.txt")).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String url = shadowOf(page).getLastLoadedUrl();
            String scene = ((Cocos2dxActivity) activity).getLastScene();
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            Object alarm = shadowOf(alarms).peekNextScheduledAlarm();
            int notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
            int toasts = ShadowToast.shownToastCount();
            System.out.println("> " + line);
            System.out.println("  returned: " + call.invoke(bridge, line.trim()));
            settle();
            if (ShadowToast.shownToastCount() > toasts) {
                Toast toast = ShadowToast.getLatestToast();
                String text = toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                        : ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + text);
            }
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("  started: " + started);
                runApp(activity, started);
            }
            List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            for (Notification n : shown.subList(Math.min(notifications, shown.size()), shown.size())) {
                System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            if (shadowOf(alarms).peekNextScheduledAlarm() != alarm) {
                System.out.println("  alarm set for " + (shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime()) / 1000 + " s");
            }
            if (!String.valueOf(((Cocos2dxActivity) activity).getLastScene()).equals(String.valueOf(scene))) {
                System.out.println("  engine asked for: " + ((Cocos2dxActivity) activity).getLastScene());
            }
            if (!String.valueOf(shadowOf(page).getLastLoadedUrl()).equals(url)) {
                System.out.println("  page: " + shadowOf(page).getLastLoadedUrl());
            }
            if (activity.isFinishing()) {
                System.out.println("  activity finished");
            }
            printLog();
        }
        server.stop();
    }

    /** Runs an activity of this app that a call started, and hands its result back as Android would. */
    private void runApp(Activity caller, Intent intent) throws InterruptedException {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(caller.getPackageName())) {
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            Activity started = controller.get();
            if (!started.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            settle();
            if (started.isFinishing()) {
                Intent data = shadowOf(started).getResultIntent();
                System.out.println("  " + type.getSimpleName() + " finished with " + shadowOf(started).getResultCode() + " " + data);
                shadowOf(caller).receiveResult(intent, shadowOf(started).getResultCode(), data);
                settle();
            }
        } catch (ClassNotFoundException e) {
            System.out.println("  not found: " + e.getMessage());
        }
    }

    /** Lets the main looper run until the app's background work (server answers) has been delivered. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void printLog() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (!item.tag.equals("LifecycleMonitor") && !item.tag.equals("OverlayConfig") && !item.tag.equals("MediaPlayer")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
