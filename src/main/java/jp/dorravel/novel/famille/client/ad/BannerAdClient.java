package jp.dorravel.novel.famille.client.ad;

import android.app.Activity;

public class BannerAdClient {
    public static void check(Activity activity) {}
}
