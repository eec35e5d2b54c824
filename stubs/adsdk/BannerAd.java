// Stand-in for the banner ad SDK behind BannerAdClient: no ad network is reached; each check is logged under the
// tag "BannerAd".
package adsdk;

import android.util.Log;

public class BannerAd {
    public static void check() {
        Log.i("BannerAd", "[banner] check");
    }
}
