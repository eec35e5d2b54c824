/*
 * Thin wrapper that passes conversions, resume events and named events to the tracking SDK's
 * static methods. It keeps no state and ignores the activity.
 */
package jp.dorravel.novel.famille.client.ad;

import android.app.Activity;

import adsdk.FoxTracker;

public class FoxClient {

    public FoxClient(Activity activity) {
    }

    public void sendConversion() {
        FoxTracker.sendConversion();
    }

    public void handleOnResume() {
        FoxTracker.onResume();
    }

    public void notifyEvent(String movement) {
        FoxTracker.sendEvent(movement);
    }
}
