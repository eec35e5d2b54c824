/*
 * Base for work posted to run later against an activity. run checks that the activity is not
 * finishing and only then calls runOnLivedActivity, so subclasses put their body there instead of
 * overriding run.
 */
package jp.dorravel.novel.famille.util;

import android.app.Activity;

public abstract class LivedActivityRunnable implements Runnable {

    protected final Activity mActivity;

    public LivedActivityRunnable(Activity activity) {
        mActivity = activity;
    }

    //TODO: finishingを判定する必要があるか検討
    @Override
    public void run() {
        if (!mActivity.isFinishing()) {
            runOnLivedActivity();
        }
    }

    protected abstract void runOnLivedActivity();
}
