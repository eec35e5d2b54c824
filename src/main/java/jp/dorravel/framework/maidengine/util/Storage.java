package jp.dorravel.framework.maidengine.util;

import android.content.Context;

public class Storage {
    public static boolean isExistAsset(Context context, String path) { return false; }
    public static boolean hasLocalCache(Context context, String path) { return false; }
    public static String slurpLocalCache(Context context, String path) { return null; }
    public static boolean saveLocalCache(Context context, String path, String text) { return false; }
}
