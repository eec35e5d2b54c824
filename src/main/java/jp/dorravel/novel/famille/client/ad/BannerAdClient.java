/*
 * Static wrapper that forwards a banner check to the ad SDK; the activity argument is unused.
 */
package jp.dorravel.novel.famille.client.ad;

import android.app.Activity;

import adsdk.BannerAd;

public class BannerAdClient {

    public static void check(Activity activity) {
        BannerAd.check();
    }
}
