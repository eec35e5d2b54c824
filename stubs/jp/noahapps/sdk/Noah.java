package jp.noahapps.sdk;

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
}
