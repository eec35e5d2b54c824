/*
 * Abstract base activity that ties the ad, notification and alarm helpers to the game activity's
 * lifecycle. onCreate builds the banner, Noah, Fox and alarm clients in that order. onResume and
 * onPause pass lifecycle events to the Noah and Fox clients, and onResume also hands the current
 * intent to KonectNotificationsAPI and clears posted notifications. Of the Noah listener callbacks
 * it implements, most go straight to NoahClient, onPurchased only logs, and the point, review and
 * reward-view callbacks do nothing. Subclasses reach the clients through the getters and the alarm
 * start and stop methods.
 */
package jp.dorravel.novel.famille.app.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import java.util.List;

import jp.dorravel.common.client.AppResourceLoader;
import jp.dorravel.common.client.AppResourceLoaderRequest;
import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.dorravel.novel.famille.Cocos2dxMaidActivity;
import jp.dorravel.novel.famille.client.AppResourceLoaderRequestFactoryImpl;
import jp.dorravel.novel.famille.client.ad.BannerAdClient;
import jp.dorravel.novel.famille.client.ad.FoxClient;
import jp.dorravel.novel.famille.client.ad.NoahClient;
import jp.dorravel.novel.famille.gcm.AlarmService;
import jp.noahapps.sdk.Noah;

public abstract class AdvertisementSdkActivity extends Cocos2dxMaidActivity implements
Noah.On15minutesListener,
Noah.OnBannerListener,
Noah.OnBannerViewListener,
Noah.OnCommittedListener,
Noah.OnConnectedListener,
Noah.OnDeletedListener,
Noah.OnGetPointListener,
Noah.OnGUIDListener,
Noah.OnPurchasedListener,
Noah.OnReviewListener,
Noah.OnRewardViewListener,
Noah.OnUsePointListener {

	private BannerAdClient 	mBannerAdClient;
	private NoahClient 		mNoahClient;
	private FoxClient 		mFoxClient;
	private AlarmService 	mAlarmService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The init calls must run after super.onCreate and before onResume, because onResume and
		// onPause use mNoahClient and mFoxClient without null checks.
		super.onCreate(savedInstanceState);
		initBannerAdClient();
		initNoah();
		initFox();
		initAlarm();
	}

	@Override
	public void onNewIntent(Intent intent){
	    super.onNewIntent(intent);
	    // setIntent replaces the stored intent, so onResume, which follows onNewIntent for a
	    // reused activity, passes the newest intent to processIntent rather than the one that
	    // first started the activity.
	    setIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mNoahClient.onResume();
		mFoxClient.handleOnResume();
		KonectNotificationsAPI.processIntent(getIntent());
		clearNotificationManager();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mNoahClient.onPause();
	}

	/// バナー広告
	//--------------------------------------------------------------------------------------------------

	public void initBannerAdClient() {
		mBannerAdClient = new BannerAdClient();
		BannerAdClient.check(this);
	}

	/// Noah
	//--------------------------------------------------------------------------------------------------


	public void initNoah() {
		mNoahClient = new NoahClient(this);
		mNoahClient.init();

		// Once Noah is set up, a my-page request is built from the application context and handed
		// to the shared AppResourceLoader instance to save the invite id.
		AppResourceLoaderRequest request = new AppResourceLoaderRequestFactoryImpl().createForMyPage(getApplicationContext());
		AppResourceLoader.getInstance(getApplicationContext()).requestSaveInviteId(request);
	}

	public void closeNoahBanner() {
		mNoahClient.closeBanner();
	}

	public NoahClient getNoahClient() {
		return mNoahClient;
	}

	public void noahShowOffer() {
		mNoahClient.noahShowOffer();
	}

	/**
	 * Noah callbacks that reach this activity are passed unchanged to mNoahClient, which initNoah
	 * creates in onCreate.
	 */
	@Override
	public void on15minutes() {
		mNoahClient.on15minutes();
	}

	@Override
	public void onBanner(int result) {
		mNoahClient.onBanner(result);
	}

	@Override
	public void onBannerView(int result, View bannerView) {
		mNoahClient.onBannerView(result, bannerView);
	}

	@Override
	public void onCommit(int result, String actionId) {
		mNoahClient.onCommit(result, actionId);
	}

	@Override
	public void onConnect(int result) {
		mNoahClient.onConnect(result);
	}

	@Override
	public void onDelete(int result) {
		mNoahClient.onDelete(result);
	}

	/**
	 * Point, review, reward-view and used-point results are accepted and dropped without any
	 * action.
	 */
	@Override
	public void onGetPoint(int result, int point) {
	}

	@Override
	public void onGUID(int result) {
		mNoahClient.onGUID(result);
	}

	@Override
	public void onPurchased(int result, List<String> itemIdList) {
		// Only result Noah.STATUS_SUCCESS logs the item list; every other result code is ignored.
		if (result == Noah.STATUS_SUCCESS) {
			AppLog.logd(2, "[NoahController]Number of items: " + itemIdList.size());
			for (String itemId : itemIdList) {
				AppLog.logd(2, "[NoahController]Item ID: " + itemId);
			}
			AppLog.logd(2, "[NoahController]END of ITEM LIST");
		}
	}

	@Override
	public void onReview(int result) {
	}

	@Override
	public void onRewardView(int result, View bannerView) {
	}

	@Override
	public void onUsedPoint(int result, int point) {
	}


	/// FoxImpPlus
	//--------------------------------------------------------------------------------------------------

	public void initFox() {
		mFoxClient = new FoxClient(this);
		// A conversion is sent every time initFox runs; onCreate calls it once per activity
		// instance, so a recreated activity sends another one.
		mFoxClient.sendConversion();
	}

	public FoxClient getFoxClient() {
		return mFoxClient;
	}

	/// KonectSDK
	//--------------------------------------------------------------------------------------------------
	
	public void clearNotificationManager() {

		// cancelAll removes every notification this app has posted, and it runs on every resume.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		nm.cancelAll();
	}

	/// Alarm
	//--------------------------------------------------------------------------------------------------
	protected void initAlarm() {
		mAlarmService = new AlarmService();
	}

	/**
	 * second is a decimal string parsed with Integer.parseInt, so "60" reaches onStart as 60 and a
	 * non-numeric value throws NumberFormatException. Any earlier alarm is stopped before the new
	 * one starts, and initAlarm must already have run.
	 */
	public void startAlarmService(String second, String text) {
		stopAlarmService();
		mAlarmService.onStart(getApplicationContext(), Integer.parseInt(second), text);
	}

	public void stopAlarmService() {
		mAlarmService.onStop(getApplicationContext());
	}
}
