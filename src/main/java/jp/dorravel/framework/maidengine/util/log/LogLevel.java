/*
 * The declaration order, debug then error, is what LevelLogFilter compares.
 */
package jp.dorravel.framework.maidengine.util.log;

public enum LogLevel {
    debug, error
}
