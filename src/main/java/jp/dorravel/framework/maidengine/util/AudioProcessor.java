package jp.dorravel.framework.maidengine.util;

import android.content.Context;

public class AudioProcessor {
    public static void init(Context context) {}
    public static boolean playVoice(String assetPath) { return false; }
    public static void playBgm(String assetPath) {}
    public static void stopBgm() {}
    public static void playSe(String assetPath) {}
}
