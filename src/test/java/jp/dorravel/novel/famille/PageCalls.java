/*
 * Launches MainActivity, finds its JsView page and calls the page's "native" JavaScript interface
 * directly. Each call idles the main looper afterwards, so work the call posted has run before the
 * test checks.
 */
package jp.dorravel.novel.famille;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import jp.dorravel.common.webkit.JsView;
import jp.dorravel.novel.famille.app.activity.MainActivity;

/** Tests' way into the app: MainActivity launched, and its page's calls made as window.native.call makes them. */
public class PageCalls {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Searched from the window's decor view once the activity is set up; it is null if the tree
     * holds no JsView.
     */
    public final JsView page = find(activity.getWindow().getDecorView());

    public String call(String uri) {
        String result = ((JsView.Bridge) shadowOf(page).getJavascriptInterface("native")).call(uri);
        // The result is taken before idling, so it is the bridge's immediate answer; posted work
        // such as page loads runs only afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The page's address after the last load. */
    public String url() {
        return shadowOf(page).getLastLoadedUrl();
    }

    /** Runs the main looper until done says so (server answers arrive on it), for 5 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with 10 ms sleeps give the limit. It returns silently when time runs out, so
        // callers must still check their result.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first search that returns the first JsView in child order, or null.
     */
    static JsView find(View view) {
        if (view instanceof JsView) {
            return (JsView) view;
        }
        // For a view that is not a ViewGroup the condition fails at once, so it has no children to
        // search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            JsView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
