/*
 * Static logger that writes to Logcat under one tag. Lines are dropped unless logging is enabled
 * and the optional level and channel filters accept them. Callers either give a channel number or
 * pass themselves, in which case @LogChannel on their class picks the channel. startClock and
 * stopClock time named spans and log the duration.
 */
package jp.dorravel.framework.maidengine.util.log;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppLog {
    /** Channel of d/e lines from a class without @LogChannel */
    private static final int DEFAULT_CHANNEL = 2;
    /**
     * All bits are set, so any channel filter with a non-zero mask accepts clock lines.
     */
    private static final int ALL_CHANNELS = -1;

    private static String sTag = "AppLog";
    /**
     * False by default, so nothing is logged until setEnableLog(true).
     */
    private static boolean sEnable;
    private static LevelLogFilter sLevelFilter;
    private static ChannelLogFilter sChannelFilter;
    /**
     * A plain HashMap: restarting a name overwrites its start time, and stopClock with no start
     * logs nothing.
     */
    private static Map<String, Long> sClocks = new HashMap<String, Long>();

    public static void setTag(Context context) {
        sTag = context.getPackageName();
    }

    public static void setEnableLog(boolean enable) {
        sEnable = enable;
    }

    public static void setLevelFilter(LevelLogFilter filter) {
        sLevelFilter = filter;
    }

    public static void setChannelFilter(ChannelLogFilter filter) {
        sChannelFilter = filter;
    }

    public static void logd(int channel, String format, Object... args) {
        write(LogLevel.debug, channel, format, args);
    }

    public static void loge(int channel, String format, Object... args) {
        write(LogLevel.error, channel, format, args);
    }

    public static void d(Object caller, String format, Object... args) {
        logd(channelOf(caller), format, args);
    }

    public static void e(Object caller, String format, Object... args) {
        loge(channelOf(caller), format, args);
    }

    public static void startClock(String name) {
        sClocks.put(name, SystemClock.elapsedRealtime());
    }

    public static void stopClock(String name) {
        Long start = sClocks.remove(name);
        if (start != null) {
            logd(ALL_CHANNELS, "[clock] %s: %d ms", name, SystemClock.elapsedRealtime() - start);
        }
    }

    private static int channelOf(Object caller) {
        // LogChannel is not inherited, so a subclass of an annotated class falls back to
        // DEFAULT_CHANNEL unless it is annotated itself.
        LogChannel channel = caller.getClass().getAnnotation(LogChannel.class);
        return channel != null ? channel.channel() : DEFAULT_CHANNEL;
    }

    private static void write(LogLevel level, int channel, String format, Object... args) {
        if (!sEnable
                || (sLevelFilter != null && !sLevelFilter.accept(level))
                || (sChannelFilter != null && !sChannelFilter.accept(channel))) {
            return;
        }
        // A '%' in a line without arguments is no format.
        String message = args.length == 0 ? format : String.format(format, args);
        Log.println(level == LogLevel.error ? Log.ERROR : Log.DEBUG, sTag, message);
    }
}
