/*
 * Builds asset paths for voice files under a fixed my-page voice directory and checks that they
 * exist through Storage.isExistAsset, using the context given to the constructor.
 */
package jp.dorravel.common.media;

import android.content.Context;

import jp.dorravel.framework.maidengine.util.Storage;

/**
 * WEBボイスに関する操作
 *
 */
public class WebVoice {
    
    private static final String EXTENSION = ".mp3";
    private static final String DIR = "Application/sound/voice/mypage/";
    
    private Context mContext;
    
    /**
     * @param context
     */
    public WebVoice(Context context) {
        mContext = context;
    }
    
    /**
     * ファイルの存在をチェック
     * @param voiceId
     * @return
     */
    public boolean isExist(String voiceId) {
        String path = getFilePath(voiceId);
        return Storage.isExistAsset(mContext, path);
    }
    
    /**
     * ボイスファイルのパスを獲得
     * @param voiceId
     * @return
     */
    public String getFilePath(String voiceId) {
        // Plain concatenation: voice id "abc" gives "Application/sound/voice/mypage/abc.mp3".
        return DIR + voiceId + EXTENSION;
    }
}
