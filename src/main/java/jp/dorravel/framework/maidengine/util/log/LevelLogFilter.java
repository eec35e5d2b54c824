package jp.dorravel.framework.maidengine.util.log;

public class LevelLogFilter {
    public LevelLogFilter(LogLevel level) {
    }
}
