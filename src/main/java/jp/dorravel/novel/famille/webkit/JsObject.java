/*
 * Native side of the bridge between the web page and the app. Each public method is tagged with a
 * /native/ URI path, and its NativeCallInterface flags mark whether it returns a value
 * synchronously and whether it runs on the UI thread. Construction calls init, which starts
 * loading prices for the SKUs listed in PaymentSettings and sets up a payment throttle shared by
 * purchase and subscribe, a voice lookup and a toast factory. Most screen-changing calls act only
 * when the hosting activity is a MainActivity. Key/value storage goes through AppConfigConnector
 * under a namespaced key.
 */
package jp.dorravel.novel.famille.webkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.dorravel.common.app.view.ConversationToastFactory;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.common.media.WebVoice;
import jp.dorravel.common.model.info.ErrorInfo;
import jp.dorravel.common.util.ChatteringPreventer;
import jp.dorravel.common.webkit.JsObjectInterface;
import jp.dorravel.common.webkit.JsView;
import jp.dorravel.common.webkit.NativeCallInterface;
import jp.dorravel.framework.maidengine.model.info.AppInfo;
import jp.dorravel.framework.maidengine.model.info.AuthInfo;
import jp.dorravel.framework.maidengine.model.info.BuildInfo;
import jp.dorravel.framework.maidengine.util.AudioProcessor;
import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.dorravel.framework.maidengine.util.log.LogChannel;
import jp.dorravel.lib.payment.v3.PurchaseType;
import jp.dorravel.lib.payment.v3.SkuInfo;
import jp.dorravel.lib.payment.v3.task.SkuListTask;
import jp.dorravel.novel.famille.R;
import jp.dorravel.novel.famille.app.activity.AdvertisementSdkActivity;
import jp.dorravel.novel.famille.app.activity.MainActivity;
import jp.dorravel.novel.famille.app.view.ConversationToastFactoryImpl;
import jp.dorravel.novel.famille.client.ad.FoxClient;
import jp.dorravel.novel.famille.client.ad.NoahClient;
import jp.dorravel.novel.famille.media.CharacterSampleVoice;
import jp.dorravel.novel.famille.media.WebBackgroundMusic;
import jp.dorravel.novel.famille.media.WebSoundEffect;
import jp.dorravel.novel.famille.payment.PaymentSettings;

@LogChannel(channel = 512)
public class JsObject implements JsObjectInterface {

    /**
     * Prefix applied to every key given to get and set, so keys chosen by the page live in their
     * own namespace: key "volume" is stored as "_.js_object.volume".
     */
    private static final String GETSET_KEY_FORMAT = "_.js_object.%s";

    /**
     * 決済処理の連続実行を防ぐ間隔(ミリ秒)
     */
    public static final long PAYMENT_WAIT_TIME = 3000L;

    /**
     * Hosting activity; used as a Context and, after instanceof checks or direct casts, as
     * MainActivity or AdvertisementSdkActivity.
     */
    private Activity mActivity;
    private JsView mJsView;

    /**
     * Filled by the asynchronous update started in init; getPrice reads from it.
     */
    private SkuListTask mSkuListTask;
    /**
     * A single preventer serves both purchase and subscribe, so the interval it enforces applies
     * across the two calls rather than to each separately.
     */
    private ChatteringPreventer mPaymentPreventer;

    /**
     * Resolves voice IDs to file paths for speak.
     */
    private WebVoice mWebVoice;

    /**
     * Shows speech and toast messages; speak checks isShowing on it before displaying anything.
     */
    private ConversationToastFactory mToastFactory;

    public JsObject(Activity activity, JsView jsView) {
        mActivity = activity;
        mJsView = jsView;

        init();
    }

    @Override
    public void init() {
        // The long-lived helpers are given the application context rather than the activity.
        mSkuListTask = new SkuListTask(mActivity.getApplicationContext(), PaymentSettings.getBase64PublicKey(mActivity.getApplicationContext()));
        // updateAsync returns before the prices arrive, so a getPrice call made right after
        // construction may find no SkuInfo yet.
        mSkuListTask.updateAsync(PaymentSettings.getInitialSkuArrays());

        // PAYMENT_WAIT_TIME is 3000 ms.
        mPaymentPreventer = new ChatteringPreventer(PAYMENT_WAIT_TIME);

        mWebVoice = new WebVoice(mActivity.getApplicationContext());

        mToastFactory = new ConversationToastFactoryImpl();
    }

    //################################
    // J2N
    //################################

    /**
     * webViewのClearCacheを行う
     */
    @Override
    @NativeCallInterface(uriPath = "/native/clear_cache")
    public void clearCache() {
        mJsView.clearCache(true);
    }

    /**
     * ゲームを終了する
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/exit")
    public void exit() {
        // Finishes the hosting activity; any LivedActivityRunnable bound to it then skips its
        // body, because isFinishing reports true.
        mActivity.finish();
    }

    /**
     * キーを指定して値を取得する
     *
     * @param key キー
     * @return 値
     */
    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get")
    public String get(String key) {
        // Applies the same prefix as set, so only values written through set are visible here; a
        // missing key yields the empty string, not null.
        key = String.format(GETSET_KEY_FORMAT, key);
        return AppConfigConnector.getInstance().getString(key, "");
    }

    /**
     * アプリ情報を取得する
     *
     * @return アプリ情報をJsonで表したもの
     */
    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get_app_info")
    public String getAppInfo() {
        // Builds a fresh AppInfo on every call and returns its JSON form.
        AppInfo info = new AppInfo(mActivity);
        return info.toJson();
    }

    /**
     * 暗号化された認証情報を取得する
     *
     * @return 暗号化された認証情報
     */
    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get_encrypt_auth_info")
    public String getEncryptAuthInfo() {
        // Returns the encrypted JSON of the shared AuthInfo instance; getAuthInfo returns the
        // plain toString of that same instance.
        AuthInfo info = AuthInfo.getInstance(mActivity);
        return info.toEncryptedJson();
    }

    /**
     * SKU名を指定し、UIへ表示する金額を取得する
     *
     * @param sku SKU名
     * @return SKUの金額
     */
    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get_price")
    public String getPrice(String sku) {
        //TODO: ugly implementation
        synchronized (this) {
            // The synchronized block keeps concurrent price lookups on this object from
            // overlapping.
            SkuInfo info = mSkuListTask.getSkuInfo(sku);
            // An unknown or not-yet-loaded SKU gives null, which is logged and returned to the
            // page as is.
            String price = info != null ? info.getPrice() : null;
            AppLog.d(this, "[js_object] getPrice : %s -> %s", sku, price);
            return price;
        }
    }

    /**
     * アプリ内で保持している購入ログ情報を取得する
     *
     * @return 購入ログ情報をJsonで表したもの
     */
    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get_purchase_data")
    public String getPurchaseData() {
        // Purchase logs are read through a new ErrorInfo built on the activity.
        ErrorInfo info = new ErrorInfo(mActivity);
        return info.getPurchaseLogsJson();
    }

    /**
     * UUIDを取得する
     *
     * @return UUID
     */
    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get_uuid")
    public String getUUID() {
        AuthInfo info = AuthInfo.getInstance(mActivity);
        return info.getUuid();
    }

    /**
     * アプリのストアページへ遷移する
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/go_platform_store")
    public void goPlatformStore() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format("market://details?id=%s", mActivity.getPackageName())));
        mActivity.startActivity(intent);
    }

    /**
     * ゲーム開始画面へ遷移する
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/go_top")
    public void goTop() {
        // Does nothing when the host is any other activity.
        if (mActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity)mActivity;
            activity.startGameScene();
        }
    }

    /**
     * ローカル通知を登録する
     *
     * @param second 通知までの秒数
     * @param message 通知する文字列
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/local_notification")
    public void localNotification(String second, String message) {
        AppLog.d(this, "[TEST] Call ::  second"+second + " message"+message);
        // The cast is unconditional, so this call needs a MainActivity host; both arguments are
        // passed on as the strings the page sent.
        MainActivity activity = (MainActivity)mActivity;
        activity.startAlarmService(second, message);
    }

    @Override
    @NativeCallInterface(uriPath = "/native/play_voice")
    public void playVoice(String character) {
        AppLog.d(this, "[js_object] playVoice: %s", character);
        try {
            // Same lookup as CharacterSampleVoice.fromString. An unknown character name throws
            // IllegalArgumentException, which is caught below, so nothing plays.
            CharacterSampleVoice voice = CharacterSampleVoice.valueOf(character);
            // The success flag is only logged, not returned to the page.
            boolean isSuccess = AudioProcessor.playVoice(voice.getAssetPath());
            AppLog.d(this, "[js_object] play success? : " + isSuccess);

        } catch (IllegalArgumentException e) {
            AppLog.e(this, "[js_object] playing voice failed : %s", character);
            e.printStackTrace();
        }
    }

    @Override
    @NativeCallInterface(uriPath = "/native/play_bgm")
    public void playBgm(String bgm) {
        AppLog.d(this, "[js_object] playBgm");
        try {
            // Only "main" is accepted; any other name lands in the catch and is logged.
            WebBackgroundMusic webBackgroundMusic = WebBackgroundMusic.fromString(bgm);
            AudioProcessor.playBgm(webBackgroundMusic.getAssetPath());
            AppLog.d(this, "[js_object] play bgm success " + bgm);

        } catch (IllegalArgumentException e) {
            AppLog.e(this, "[js_object] playing bgm failed : %s", bgm);
            e.printStackTrace();
        }
    }

    @Override
    @NativeCallInterface(uriPath = "/native/stop_bgm")
    public void stopBgm() {
        AppLog.d(this, "[js_object] stopBgm");
        AudioProcessor.stopBgm();
    }

    @Override
    @NativeCallInterface(uriPath = "/native/play_se")
    public void playSe(String sound) {
        AppLog.d(this, "[js_object] playSe: %s", sound);
        try {
            // The name must match a constant exactly, such as "btn_click"; anything else is caught
            // and logged.
            WebSoundEffect se = WebSoundEffect.fromString(sound);
            AudioProcessor.playSe(se.getAssetPath());
            AppLog.d(this, "[js_object] play se success " + se);

        } catch (IllegalArgumentException e) {
            AppLog.e(this, "[js_object] playing se failed : %s", sound);
            e.printStackTrace();
        }
    }

    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/play_movie")
    public void playMovie(String videoName, String unHashFragmentedReturnPath) {
        AppLog.d(this, "[js_object] in startVideo");
        // The name is wrapped as Application/video/<name>.mp4, so "op" becomes
        // Application/video/op.mp4; the file is not checked here.
        String videoPath = "Application/video/" + videoName + ".mp4";
        AppLog.d(this, "[js_object] check video path : %s", videoPath);

        if (mActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity)mActivity;
            // The return path is handed to MainActivity unchanged.
            activity.startVideo(videoPath, unHashFragmentedReturnPath);
        }
    }

    /**
     * SKUを指定して購入を開始させる
     *
     * @param sku SKU名
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/purchase")
    public void purchase(String sku, String return_path) {
        AppLog.d(this, "start purchase: %s", sku);

        if (mActivity instanceof MainActivity) {
            // Both checks must pass: a non-MainActivity host or a refusal from canExecute drops
            // the call without any response to the page.
            if (mPaymentPreventer.canExecute()) {
                MainActivity activity = (MainActivity)mActivity;
                // PurchaseType.inapp marks a one-time purchase; subscribe goes through the same
                // MainActivity method with subs.
                activity.startPurchase(PurchaseType.inapp, sku, return_path);
            }
        }
    }

    /**
     * WebViewを再読み込みする
     *
     * @param unHashFragmentedPath アンハッシュ済みのリロードpath
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/reload")
    public void reload(String unHashFragmentedPath) {
        // The path is passed to the view as given, without further processing.
        mJsView.loadUnHashFragmentedPath(unHashFragmentedPath);
    }

    /**
     * キーを指定して値を設定する
     *
     * @param key キー
     * @param value 値
     */
    @Override
    @NativeCallInterface(uriPath = "/native/set")
    public void set(String key, String value) {
        // Stored under the prefixed key so get can read it back; the value is stored as given.
        key = String.format(GETSET_KEY_FORMAT, key);
        AppConfigConnector.getInstance().putString(key, value);
    }

    /**
     * Twitterアプリを起動しテキストを共有する
     *
     * @param message 共有したい文字列
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/share_twitter")
    public void shareTwitter(String message) {
        // Starts empty so that, if UTF-8 encoding fails, the link is still opened with no text.
        String shareText = "";
        try {
            // URL-encoding keeps spaces and symbols intact inside the link; a space becomes "+".
            shareText = URLEncoder.encode(message, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The share_twitter_link resource is used as a format string whose %s receives the encoded
        // text.
        String shareLink = String.format(mActivity.getString(R.string.share_twitter_link), shareText);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(shareLink));

        // launchApp turns a missing target app into a toast instead of an uncaught exception.
        launchApp(intent, R.string.share_name_twitter);
    }

    /**
     * Lineアプリを起動しテキストを共有する
     *
     * @param message 共有したい文字列
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/share_line")
    public void shareLine(String message) {
        // Here the message is substituted into the share_line_link format as given.
        String shareLink = String.format(mActivity.getString(R.string.share_line_link), message);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(shareLink));

        launchApp(intent, R.string.share_name_line);
    }


    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/show_option_menu")
    public void showOptionMenu() {
        AppLog.d(this, "[js_object] showOptionMenu");
        if (mActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity)mActivity;
            activity.showOptionMenu();
        }
    }

    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/speak")
    public void speak(String message, String voice) {
        AppLog.d(this, "[js_object] speak %s %s", message, voice);

        // When a speech toast is already showing, the whole call is dropped: no text is shown and
        // no voice is played.
        if (!mToastFactory.isShowing()) {
            toast(message);

            // A missing voice file still leaves the text toast on screen; only an error is logged.
            if (mWebVoice.isExist(voice)) {
                String path = mWebVoice.getFilePath(voice);
                AudioProcessor.playVoice(path);

            } else {
                AppLog.e(this, "[error] not exist file: %s", mWebVoice.getFilePath(voice));
            }
        }
    }

    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/start_fox")
    public void startFox(String movement) {
        // The cast is unconditional, so this needs a MainActivity host; a null FoxClient turns the
        // call into a no-op.
        MainActivity activity = (MainActivity)mActivity;
        FoxClient foxClient   = activity.getFoxClient();

        if (foxClient != null) {
            foxClient.notifyEvent(movement);
        }
    }

    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/start_noah")
    public void startNoah(String bannerId) {
        MainActivity activity = (MainActivity)mActivity;
        // Delegates straight to MainActivity.noahShowOffer after an unconditional cast.
        activity.noahShowOffer();
    }

    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/start_story")
    public void startStory(String storyId, String unHashFragmentedReturnPath) {
        AppLog.d(this, "[js_object] startStory : %s %s", storyId, unHashFragmentedReturnPath);
        // Does nothing unless the host is a MainActivity; the story ID and return path are passed
        // through unchanged.
        if (mActivity instanceof  MainActivity) {
            MainActivity activity = (MainActivity) mActivity;
            activity.startStory(storyId, unHashFragmentedReturnPath);
        }
    }


    /**
     * SKUを指定して定期購入を開始させる
     *
     * @param sku SKU名
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/subscribe")
    public void subscribe(String sku, String return_path) {
        AppLog.d(this, "start subscribe: %s", sku);

        if (mActivity instanceof MainActivity) {
            // Uses the same throttle as purchase, so a subscription soon after a purchase can be
            // refused.
            if (mPaymentPreventer.canExecute()) {
                MainActivity activity = (MainActivity)mActivity;
                // PurchaseType.subs selects a recurring purchase through the same MainActivity
                // entry point as purchase.
                activity.startPurchase(PurchaseType.subs, sku, return_path);
            }
        }
    }

    /**
     * 画面にToastで文字列を表示させる
     *
     * @param message 画面に表示したい文字列
     */
    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/toast")
    public void toast(String message) {
        AppLog.d(this, "[js_object] toast: %s", message);
        // Uses the same factory that speak checks, so a toast shown here also stops speak from
        // running while isShowing reports true.
        mToastFactory.show(mActivity, message);
    }


    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/noah_offer_enable")
    public String isEnableNoahOffer() {
        boolean enable = false;
        // Checks for AdvertisementSdkActivity rather than MainActivity; any other host, or a null
        // client, reports false.
        if (mActivity instanceof AdvertisementSdkActivity) {
            NoahClient client = ((AdvertisementSdkActivity)mActivity).getNoahClient();
            if (client != null) {
                enable = client.getOfferFlag();
            }
        }

        // Returned as the text "true" or "false", since synchronous calls hand back strings.
        return String.valueOf(enable);
    }

    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get_auth_info")
    public String getAuthInfo() {
        AuthInfo info = AuthInfo.getInstance(mActivity);
        // Returns toString of the same AuthInfo instance that getEncryptAuthInfo encrypts.
        return info.toString();
    }

    @Override
    @NativeCallInterface(sync = true,
                         uriPath = "/native/get_build_info")
    public String getBuildInfo() {
        BuildInfo buildInfo = new BuildInfo();
        // A new BuildInfo is created and rendered with toString on each call.
        return buildInfo.toString();
    }

    @Override
    @NativeCallInterface(uiThread = true,
                         uriPath = "/native/launch_external_browser")
    public void launchExternalBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Opens the URL in whichever app the system picks to handle ACTION_VIEW for it.
        mActivity.startActivity(intent);
    }

    /**
     * GCM ID を 取得する。
     */
    @Override
    @NativeCallInterface(sync = true, uriPath = "/native/get_push_token")
    public String getPushToken() {
        // GCMRegistrar returns an empty string when the device is not registered. Only the fact
        // that the call happened is logged, not the ID itself.
        String regId = GCMRegistrar.getRegistrationId(mActivity.getApplicationContext());
        AppLog.d(this, "[TEST] GCM ID obtained");
        return regId;
    }

    //################################
    // Private
    //################################

    /**
     * StartActivityを行う
     *
     * @param intent  Intent
     * @param string_id アプリ名
     */
    private void launchApp(Intent intent, int string_id) {
        try {
            // ActivityNotFoundException means no installed app handles the intent; string_id
            // supplies the app name for the error toast.
            mActivity.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showActivityNotFound(mActivity.getString(string_id));
        }
    }

    /**
     * 共有したい対象のアプリがインストールされていなかったときのエラーToastを表示する
     *
     * @param appName アプリ名
     */
    private void showActivityNotFound(String appName) {
        // share_activity_not_found is a format string that takes the app name.
        String text = String.format(mActivity.getString(R.string.share_activity_not_found), appName);
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }
}
