// Stand-in for the Noah ad SDK (jp.noahapps.sdk): no ad network is reached. connect() answers its listener on the
// main thread with STATUS_SUCCESS; the offer is logged under the tag "Noah".
package jp.noahapps.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.List;

public class Noah {
    public interface On15minutesListener { void on15minutes(); }
    public interface OnBannerListener { void onBanner(int result); }
    public interface OnBannerViewListener { void onBannerView(int result, View bannerView); }
    public interface OnCommittedListener { void onCommit(int result, String actionId); }
    public interface OnConnectedListener { void onConnect(int result); }
    public interface OnDeletedListener { void onDelete(int result); }
    public interface OnGetPointListener { void onGetPoint(int result, int point); }
    public interface OnGUIDListener { void onGUID(int result); }
    public interface OnPurchasedListener { void onPurchased(int result, List<String> itemIdList); }
    public interface OnReviewListener { void onReview(int result); }
    public interface OnRewardViewListener { void onRewardView(int result, View bannerView); }
    public interface OnUsePointListener { void onUsedPoint(int result, int point); }

    public static final int STATUS_SUCCESS = 900;

    public static void connect(final OnConnectedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConnect(STATUS_SUCCESS);
            }
        });
    }

    public static void onResume() {}

    public static void onPause() {}

    public static void startOffer() {
        Log.i("Noah", "[noah] offer shown");
    }

    public static void closeBanner() {}
}
