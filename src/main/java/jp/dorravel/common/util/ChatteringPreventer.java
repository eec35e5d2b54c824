/*
 * Throttles repeated actions by SystemClock.elapsedRealtime: canExecute allows a run and records
 * its time, while canExecuteWithoutUpdate only checks.
 */
package jp.dorravel.common.util;

import android.os.SystemClock;

/**
 * 連続実行(チャタリング)を防ぐ。最後に実行を許してから waitMillis 経つまで実行を許さない
 */
public class ChatteringPreventer {

    private long mWaitMillis;
    private long mLastTime;

    public ChatteringPreventer(long waitMillis) {
        mWaitMillis = waitMillis;
        // 初回は必ず実行できる
        mLastTime = -waitMillis;
    }

    public boolean canExecute() {
        if (!canExecuteWithoutUpdate()) {
            return false;
        }
        mLastTime = SystemClock.elapsedRealtime();
        return true;
    }

    public boolean canExecuteWithoutUpdate() {
        // With waitMillis 500 and a last run at 1000, this is false at 1499 and true at 1500.
        return SystemClock.elapsedRealtime() - mLastTime >= mWaitMillis;
    }
}
