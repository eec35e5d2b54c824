package jp.dorravel.framework.maidengine.util;

import android.content.Context;

/**
 * Image work of the engine; it keeps the app's context.
 */
public class ImageProcessor {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
