package jp.dorravel.framework.maidengine.util.log;

import android.content.Context;

public class AppLog {
    public static void setTag(Context context) {}
    public static void setEnableLog(boolean enable) {}
    public static void setLevelFilter(LevelLogFilter filter) {}
    public static void setChannelFilter(ChannelLogFilter filter) {}
    public static void logd(int channel, String format, Object... args) {}
    public static void loge(int channel, String format, Object... args) {}
    public static void d(Object caller, String format, Object... args) {}
    public static void e(Object caller, String format, Object... args) {}
    public static void startClock(String name) {}
    public static void stopClock(String name) {}
}
