/*
 * Shows a ConversationToast built from a layout id that the subclass supplies, but only when the
 * ChatteringPreventer allows it. The preventer is set to the toast wait time, so a request that
 * arrives inside that window is dropped with a log line instead of being queued.
 */
package jp.dorravel.common.app.view;

import android.app.Activity;

import jp.dorravel.common.util.ChatteringPreventer;
import jp.dorravel.framework.maidengine.util.log.AppLog;

/**
 * [キャラクタの会話]Toast発言する・Toast発言させる・発言など各機能
 *
 */
public abstract class ConversationToastFactory{

    /**
     * Toastのチャタリングを防止します。
     */
    private ChatteringPreventer mPreventer = new ChatteringPreventer(ConversationToast.TOAST_WAIT_TIME);

    public boolean isShowing(){
        // Negates the preventer's canExecuteWithoutUpdate check, while show() gates on canExecute
        // instead.
        return !mPreventer.canExecuteWithoutUpdate();
    }

    /**
     * Toastを表示する。
     * @param activity
     * @param message
     */
    public void show(Activity activity, CharSequence message){
        // When canExecute refuses, the message is logged and discarded; no toast is created for it
        // later.
        if(mPreventer.canExecute()){
            new ConversationToast(
                    activity,
                    getLayoutId(),
                    message).show();

            AppLog.logd(2, "[conversation_toast] show toast : %s", message);
        } else {
            AppLog.logd(2, "[conversation_toast] now waiting for disappearing previous toast.");
        }
    }

    /**
     * ToastのLayout TextViewを含むLayoutのidを返します。
     */
    protected abstract int getLayoutId();
}
