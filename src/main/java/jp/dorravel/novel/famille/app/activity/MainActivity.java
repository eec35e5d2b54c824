/*
 * Main screen: a transparent page view is laid over the activity's content, and the public methods
 * start scenes, a video, a purchase or a story for it. Each flow ends by loading a return path in
 * the page view, whether it succeeded, was canceled or failed, so the page is always moved on.
 * Restoring earlier purchases runs on every create.
 */
package jp.dorravel.novel.famille.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import jp.dorravel.common.client.AppResourceLoader;
import jp.dorravel.common.client.AppResourceLoaderRequest;
import jp.dorravel.framework.maidengine.client.ResourceLoaderListener;
import jp.dorravel.lib.payment.v3.PurchaseType;
import jp.dorravel.lib.payment.v3.task.PaymentTask;
import jp.dorravel.lib.payment.v3.task.PaymentTaskResult;
import jp.dorravel.lib.payment.v3.task.PurchaseTask;
import jp.dorravel.novel.famille.client.AppResourceLoaderRequestFactoryImpl;
import jp.dorravel.novel.famille.payment.AppPaymentRestoreTaskImpl;
import jp.dorravel.novel.famille.payment.PaymentSettings;
import jp.dorravel.novel.famille.webkit.AppJsView;

public class MainActivity extends AdvertisementSdkActivity {
    public static final String KEY_RETURN_PATH = "return_path";

    /**
     * The result code the video activity has to return for onActivityResult to send the page to
     * the path in KEY_RETURN_PATH.
     */
    public static final int RESULT_VIDEO_FINISHED = 100;

    private AppJsView mJsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJsView = new AppJsView(this);
        mJsView.setBackgroundColor(Color.TRANSPARENT);
        // addContentView layers the page over whatever content super.onCreate set up, and its
        // transparent background lets that content show through.
        addContentView(mJsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mJsView.loadUnHashFragmentedPath("/");

        // onCreate also runs when the activity is recreated, so the restore repeats then too.
        new AppPaymentRestoreTaskImpl(this).run(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_VIDEO_FINISHED) {
            // Other result codes leave the page unchanged; the intent data is read only for this
            // code.
            mJsView.loadUnHashFragmentedPath(data.getStringExtra(KEY_RETURN_PATH));
        }
    }

    public void startGameScene() {
        runScene("start");
    }

    public void startVideo(String videoPath, String returnPath) {
        // Request code 0 is never checked in onActivityResult; only the result code matters.
        startActivityForResult(AssetVideoPlayerActivity.getIntentForAssetVideoPlayerActivity(this, videoPath, returnPath, ""), 0);
    }

    public void startPurchase(PurchaseType type, String sku, final String returnPath) {
        PurchaseTask task = new PurchaseTask(this, PaymentSettings.getBase64PublicKey(this), type, sku);
        // The same restore class serves as the server check for this purchase.
        task.setPurchaseStatusCheckInterface(new AppPaymentRestoreTaskImpl(this));
        // All three outcomes just return the page to returnPath; the result code is not used here.
        task.setOnPurchaseFinishedListener(new PaymentTask.OnPurchaseFinishListener() {
            @Override
            public void onSuccess(PaymentTaskResult result) {
                mJsView.loadUnHashFragmentedPath(returnPath);
            }

            @Override
            public void onCancel(PaymentTaskResult result) {
                mJsView.loadUnHashFragmentedPath(returnPath);
            }

            @Override
            public void onError(PaymentTaskResult result) {
                mJsView.loadUnHashFragmentedPath(returnPath);
            }
        });
        task.start();
    }

    public void showOptionMenu() {
        runScene("option_menu");
    }

    public void startStory(final String storyId, final String returnPath) {
        // Final so that the success callback can reuse the same request for the prefetch.
        final AppResourceLoaderRequest request = new AppResourceLoaderRequestFactoryImpl().createForAdventure(getApplicationContext(), storyId);
        AppResourceLoader loader = AppResourceLoader.getInstance(getApplicationContext());
        loader.requestAdventure(request, new ResourceLoaderListener() {
            @Override
            public void onSuccess(String url) {
                // On success the story scene starts first, and then a separate background loader
                // prefetches the story's listed resources using the same request.
                runScene("story " + storyId);
                AppResourceLoader prefetchLoader = AppResourceLoader.getBackgroundInstance(getApplicationContext());
                prefetchLoader.requestPrefetchResourceFromJsonFile(request, storyId);
                prefetchLoader.start();
            }

            @Override
            public void onError(String url) {
                // A failed download skips the scene and sends the page back to returnPath.
                mJsView.loadUnHashFragmentedPath(returnPath);
            }

            @Override
            public void onProgress(int count, int max) {}
        });
        // The request above is only queued; nothing downloads until start().
        loader.start();
    }
}
