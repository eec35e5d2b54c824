package jp.dorravel.novel.famille.app.activity;

import jp.dorravel.lib.payment.v3.PurchaseType;

public class MainActivity extends AdvertisementSdkActivity {
    public static final String KEY_RETURN_PATH = "return_path";

    public void startGameScene() {}
    public void startVideo(String videoPath, String returnPath) {}
    public void startPurchase(PurchaseType type, String sku, String returnPath) {}
    public void showOptionMenu() {}
    public void startStory(String storyId, String returnPath) {}
}
