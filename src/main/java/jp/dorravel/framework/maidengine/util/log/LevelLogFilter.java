package jp.dorravel.framework.maidengine.util.log;

/**
 * Passes the lines at or above its level.
 */
public class LevelLogFilter {
    private LogLevel mLevel;

    public LevelLogFilter(LogLevel level) {
        mLevel = level;
    }

    public boolean accept(LogLevel level) {
        return level.ordinal() >= mLevel.ordinal();
    }
}
