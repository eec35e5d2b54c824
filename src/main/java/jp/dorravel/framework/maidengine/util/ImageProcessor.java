/*
 * Static init(Context) hook that stores nothing; the class has no other members.
 */
package jp.dorravel.framework.maidengine.util;

import android.content.Context;

public class ImageProcessor {
    public static void init(Context context) {
    }
}
