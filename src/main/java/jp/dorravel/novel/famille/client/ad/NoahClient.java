package jp.dorravel.novel.famille.client.ad;

import android.app.Activity;
import android.view.View;

public class NoahClient {
    public NoahClient(Activity activity) {}
    public void init() {}
    public void closeBanner() {}
    public void noahShowOffer() {}
    public boolean getOfferFlag() { return false; }
    public void onResume() {}
    public void onPause() {}
    public void on15minutes() {}
    public void onBanner(int result) {}
    public void onBannerView(int result, View bannerView) {}
    public void onCommit(int result, String actionId) {}
    public void onConnect(int result) {}
    public void onDelete(int result) {}
    public void onGUID(int result) {}
}
