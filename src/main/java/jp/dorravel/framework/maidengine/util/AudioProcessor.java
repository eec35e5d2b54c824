/*
 * Plays audio from asset files through MediaPlayer, using static state set by init. Background
 * music is one looping player, kept in sBgm and replaced by each playBgm. Voices and sound effects
 * play once, release themselves when done and are not kept, so they cannot be stopped.
 */
package jp.dorravel.framework.maidengine.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import jp.dorravel.framework.maidengine.util.log.AppLog;

public class AudioProcessor {
    private static Context sContext;
    private static MediaPlayer sBgm;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean playVoice(String assetPath) {
        return play(assetPath, false) != null;
    }

    public static void playBgm(String assetPath) {
        // Stopping first means at most one BGM player exists at a time.
        stopBgm();
        sBgm = play(assetPath, true);
    }

    public static void stopBgm() {
        if (sBgm != null) {
            sBgm.stop();
            sBgm.release();
            sBgm = null;
        }
    }

    public static void playSe(String assetPath) {
        play(assetPath, false);
    }

    private static MediaPlayer play(String assetPath, boolean loop) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = sContext.getAssets().openFd(assetPath);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(loop);
            if (!loop) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
            // prepare blocks until the file is ready. A failure in any step lands in the catch,
            // including a call made before init, when sContext is null.
            player.prepare();
            player.start();
            AppLog.logd(4, "[audio_processor] playing %s", assetPath);
            return player;

        } catch (Exception e) {
            AppLog.loge(4, "[audio_processor] cannot play %s: %s", assetPath, e);
            // Released so that a failed player holds no resources; playVoice then returns false
            // and playBgm leaves sBgm null.
            player.release();
            return null;
        }
    }
}
