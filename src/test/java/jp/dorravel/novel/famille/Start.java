/*
 * Runs the app end to end on the JVM. It starts GameServer on a free port and points the app's
 * server_url at it. It then launches the launcher activity and feeds each non-blank line of the
 * calls file to the page bridge. After each call it settles the main looper and prints only what
 * changed: toasts, started activities (which are run and their results fed back), new
 * notifications, a new alarm, the engine's scene, the page URL and finishing. Every print also
 * flushes and clears ShadowLog, so log lines appear under the step that produced them.
 */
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
import android.widget.TextView;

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
import java.nio.file.Files;
import java.util.List;

import gameserver.GameServer;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.common.webkit.JsView;

/**
 * The program's start: launches the app as Android would (MaidApplication, then the manifest's launcher activity)
 * with the game server stand-in on this machine, sends each page call of the file named by -Dcalls into the page's
 * bridge as the page does, and prints what each returned and what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Robolectric's media player plays any data source for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // start(0) is given port 0, and the port it returns goes into the URL.
        GameServer server = new GameServer(new File("stubs/gameserver/data"));
        Application app = RuntimeEnvironment.getApplication();
        // The config is initialised before getInstance is used, and server_url is set before the
        // launch, so the app's first requests already reach the local server.
        AppConfigConnector.init(app);
        AppConfigConnector.getInstance().putString("server_url", "http://127.0.0.1:" + server.start(0));

        // The launcher intent comes from the manifest, so the first activity is whichever one the
        // manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = run(launch);
        // The launcher activity must be a Cocos2dxActivity, or this cast throws; its last scene is
        // compared before and after each call.
        Cocos2dxActivity engine = (Cocos2dxActivity) activity;
        JsView page = PageCalls.find(activity.getWindow().getDecorView());
        JsView.Bridge bridge = (JsView.Bridge) shadowOf(page).getJavascriptInterface("native");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        print("started " + activity.getLocalClassName() + ", page", shadowOf(page).getLastLoadedUrl(), null);

        // The file comes from the calls system property, defaulting to calls.txt in the working
        // directory; each line is trimmed before it is sent.
        for (String line : Files.readAllLines(new File(System.getProperty("calls", "calls.txt")).toPath())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // These snapshots are taken before the call, so only what the call changed is printed
            // after it.
            String url = shadowOf(page).getLastLoadedUrl();
            String scene = engine.getLastScene();
            Object alarm = shadowOf(alarms).peekNextScheduledAlarm();
            int toasts = ShadowToast.shownToastCount();
            int shown = shadowOf(notifications).size();
            // The bridge answers synchronously, so its answer is printed before any posted work
            // has run.
            System.out.println("> " + line + "\n  returned: " + bridge.call(line.trim()));
            settle();
            // Only a toast shown during this call raises the count above the snapshot.
            if (ShadowToast.shownToastCount() > toasts) {
                print("toast", ((TextView) ShadowToast.getLatestToast().getView()).getText(), null);
            }
            // Drains every activity started during the call; intents without a component are only
            // printed, not run.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                print("started", started, null);
                if (started.getComponent() != null) {
                    // An explicit intent is run, and its result code and intent are handed back to
                    // the main activity, as on return in Android.
                    Activity player = run(started);
                    print(player.getLocalClassName() + " finished with", shadowOf(player).getResultCode(), null);
                    shadowOf(activity).receiveResult(started, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
                    settle();
                }
            }
            List<Notification> all = shadowOf(notifications).getAllNotifications();
            // Only notifications added after the snapshot count are printed; Math.min keeps the
            // range valid when some were cancelled and the list shrank below the old count.
            for (Notification n : all.subList(Math.min(shown, all.size()), all.size())) {
                print("notification", n.extras.getCharSequence(Notification.EXTRA_TEXT), null);
            }
            // This is a reference comparison, so a new or replaced alarm object counts as a
            // change. Its delay is printed in whole seconds from the current elapsed time, for
            // example 60000 ms ahead gives 60.
            if (shadowOf(alarms).peekNextScheduledAlarm() != alarm) {
                print("alarm in s", (shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime()) / 1000, null);
            }
            // print leaves out values equal to the snapshot; with false as the baseline, finishing
            // is printed only once it becomes true.
            print("engine asked for", engine.getLastScene(), scene);
            print("page", shadowOf(page).getLastLoadedUrl(), url);
            print("activity finishing", activity.isFinishing(), false);
        }
        server.stop();
    }

    /** Runs an activity of the app as Android would: one that finishes in onCreate is not resumed. */
    private Activity run(Intent intent) throws Exception {
        // The class is taken from the intent's component, so only explicit intents can be run.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // Only an activity still open after onCreate goes on to start, resume and become visible,
        // so onResume work runs only for those.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        settle();
        return controller.get();
    }

    /** Lets the main looper deliver the app's background work (server answers). */
    private static void settle() throws InterruptedException {
        // A fixed 30 rounds with 10 ms sleeps (about 300 ms) lets background threads post their
        // answers; anything slower shows up in a later step's output.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Prints what changed, then the log lines of the app and its stand-ins since the last print. */
    private static void print(String what, Object now, Object before) {
        // Values are compared as strings, so null and values of different types compare too; with
        // before null a value is printed unless its text is "null".
        if (!String.valueOf(now).equals(String.valueOf(before))) {
            System.out.println("  " + what + ": " + now);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Robolectric's lifecycle, overlay and media player tags are left out.
            if (!item.tag.matches("LifecycleMonitor|OverlayConfig|MediaPlayer")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        // Clearing means each print shows only the lines logged since the previous print.
        ShadowLog.clear();
    }
}
