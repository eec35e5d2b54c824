/*
 * Wraps the offer SDK's static calls for one activity and records, from the connect callback,
 * whether offers may be shown.
 */
package jp.dorravel.novel.famille.client.ad;

import android.app.Activity;
import android.view.View;

import jp.noahapps.sdk.Noah;

public class NoahClient {

    private Activity mActivity;
    private boolean mOfferFlag;

    public NoahClient(Activity activity) {
        mActivity = activity;
    }

    public void init() {
        // The activity must implement the SDK's OnConnectedListener, or this cast throws
        // ClassCastException.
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

    public void on15minutes() {}

    public void onBanner(int result) {}

    public void onBannerView(int result, View bannerView) {}

    public void onCommit(int result, String actionId) {}

    public void onConnect(int result) {
        // True only after a successful connect; until the first callback arrives, getOfferFlag
        // returns false.
        mOfferFlag = result == Noah.STATUS_SUCCESS;
    }

    public void onDelete(int result) {}

    public void onGUID(int result) {}
}
