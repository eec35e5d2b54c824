/*
 * Operations a page reaches through JsView's Bridge, which holds one implementation from
 * JsViewSetting and finds its methods by reflection. Every parameter arrives as a String query
 * value or as null. A String result reaches the page only for methods marked sync. Bridge reads
 * @NativeCallInterface from the implementing class's public methods, so the annotation must sit
 * there and not on this interface.
 */
package jp.dorravel.common.webkit;

public interface JsObjectInterface {
    void init();
    void clearCache();
    void exit();
    String get(String key);
    String getAppInfo();
    String getEncryptAuthInfo();
    String getPrice(String sku);
    String getPurchaseData();
    String getUUID();
    void goPlatformStore();
    void goTop();
    void localNotification(String second, String message);
    void playVoice(String character);
    void playBgm(String bgm);
    void stopBgm();
    void playSe(String sound);
    void playMovie(String videoName, String unHashFragmentedReturnPath);
    void purchase(String sku, String return_path);
    void reload(String unHashFragmentedPath);
    void set(String key, String value);
    void shareTwitter(String message);
    void shareLine(String message);
    void showOptionMenu();
    void speak(String message, String voice);
    void startFox(String movement);
    void startNoah(String bannerId);
    void startStory(String storyId, String unHashFragmentedReturnPath);
    void subscribe(String sku, String return_path);
    void toast(String message);
    String isEnableNoahOffer();
    String getAuthInfo();
    String getBuildInfo();
    void launchExternalBrowser(String url);
    String getPushToken();
}
