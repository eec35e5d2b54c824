package jp.dorravel.novel.famille.client;

import android.content.Context;

import jp.dorravel.common.client.AppResourceLoaderRequest;

public class AppResourceLoaderRequestFactoryImpl {
    public AppResourceLoaderRequest createForMyPage(Context context) { return null; }
    public AppResourceLoaderRequest createForAdventure(Context context, String storyId) { return null; }
}
