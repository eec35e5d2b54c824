package jp.dorravel.novel.famille.client.ad;

import android.app.Activity;

public class FoxClient {
    public FoxClient(Activity activity) {}
    public void sendConversion() {}
    public void handleOnResume() {}
    public void notifyEvent(String movement) {}
}
