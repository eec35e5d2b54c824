// Stand-in for the ad measurement SDK behind FoxClient: nothing is sent; the conversion and each event are logged
// under the tag "Fox".
package adsdk;

import android.util.Log;

public class FoxTracker {

    private static final String TAG = "Fox";

    public static void sendConversion() {
        Log.i(TAG, "[fox] conversion");
    }

    public static void onResume() {}

    public static void sendEvent(String event) {
        Log.i(TAG, "[fox] event " + event);
    }
}
