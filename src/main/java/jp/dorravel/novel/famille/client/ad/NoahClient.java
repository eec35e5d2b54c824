package jp.dorravel.novel.famille.client.ad;

import android.app.Activity;
import android.view.View;

import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.noahapps.sdk.Noah;

/**
 * Hands the activity's calls to Noah. Noah's answers come back through the activity, which
 * forwards them here; the offer is on once Noah has connected.
 */
public class NoahClient {

    private Activity mActivity;
    private boolean mOfferFlag;

    public NoahClient(Activity activity) {
        mActivity = activity;
    }

    public void init() {
        Noah.connect((Noah.OnConnectedListener) mActivity);
    }

    public void closeBanner() {
        Noah.closeBanner();
    }

    public void noahShowOffer() {
        Noah.startOffer();
    }

    public boolean getOfferFlag() {
        return mOfferFlag;
    }

    public void onResume() {
        Noah.onResume();
    }

    public void onPause() {
        Noah.onPause();
    }

    public void on15minutes() {
        AppLog.logd(2, "[noah] on15minutes");
    }

    public void onBanner(int result) {
        AppLog.logd(2, "[noah] onBanner %d", result);
    }

    public void onBannerView(int result, View bannerView) {
        AppLog.logd(2, "[noah] onBannerView %d", result);
    }

    public void onCommit(int result, String actionId) {
        AppLog.logd(2, "[noah] onCommit %d %s", result, actionId);
    }

    public void onConnect(int result) {
        AppLog.logd(2, "[noah] onConnect %d", result);
        mOfferFlag = result == Noah.STATUS_SUCCESS;
    }

    public void onDelete(int result) {
        AppLog.logd(2, "[noah] onDelete %d", result);
    }

    public void onGUID(int result) {
        AppLog.logd(2, "[noah] onGUID %d", result);
    }
}
