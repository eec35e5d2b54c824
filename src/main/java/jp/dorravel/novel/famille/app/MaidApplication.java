/*
 * Sets up process-wide logging, media helpers and push notifications once, when the application
 * process starts and before any activity runs. Whether app logs and purchase logs are written
 * comes from boolean resources, so the resource values in the build decide it.
 */
package jp.dorravel.novel.famille.app;

import android.app.Application;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import jp.dorravel.framework.maidengine.util.AudioProcessor;
import jp.dorravel.framework.maidengine.util.ImageProcessor;
import jp.dorravel.framework.maidengine.util.Security;
import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.dorravel.framework.maidengine.util.log.ChannelLogFilter;
import jp.dorravel.framework.maidengine.util.log.LevelLogFilter;
import jp.dorravel.framework.maidengine.util.log.LogLevel;
import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.novel.famille.R;
import jp.dorravel.novel.famille.gcm.NotificationsCallback;

public class MaidApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		boolean enableAppLog = getResources().getBoolean(R.bool.app_log);
		// Both flags are read first; enablePurchaseLog is used again below to decide whether the
		// signature is logged.
		boolean enablePurchaseLog = getResources().getBoolean(R.bool.purchase_log);
		AppLog.setTag(this);
		AppLog.setEnableLog(enableAppLog);
		AppLog.setLevelFilter(new LevelLogFilter(LogLevel.debug));
		AppLog.setChannelFilter(new ChannelLogFilter(556));
		PurchaseLog.setEnableLog(enablePurchaseLog);
		PurchaseLog.setTag(this);

		if (enablePurchaseLog) {
			// The signature bytes are turned into a string with byte2HexStr and logged on AppLog
			// channel 2, not through PurchaseLog, even though purchase logging gates this step.
			byte[] key = Security.getApplicationSignature(this);
			AppLog.logd(2, "[security] base64: %s", Security.byte2HexStr(key));
		}
		ImageProcessor.init(this);
		AudioProcessor.init(this);
		
		// Notification setup sits in Application.onCreate, so it runs once per process rather than
		// once per activity; initialize receives the callback before setupNotifications is called.
		IKonectNotificationsCallback callback = new NotificationsCallback();
		KonectNotificationsAPI.initialize(this, callback);
		KonectNotificationsAPI.setupNotifications();

	}

}
