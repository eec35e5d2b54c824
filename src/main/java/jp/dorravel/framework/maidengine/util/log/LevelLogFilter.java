/*
 * Accepts levels at or after the given one in LogLevel order, so an error filter drops debug
 * lines.
 */
package jp.dorravel.framework.maidengine.util.log;

public class LevelLogFilter {
    private LogLevel mLevel;

    public LevelLogFilter(LogLevel level) {
        mLevel = level;
    }

    public boolean accept(LogLevel level) {
        return level.ordinal() >= mLevel.ordinal();
    }
}
