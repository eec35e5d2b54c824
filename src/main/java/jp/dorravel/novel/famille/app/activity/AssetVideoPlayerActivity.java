/*
 * Plays one bundled asset video full screen and hands control back to the caller. The launching
 * intent, built by the static factory, must carry a file name, a story id and a return path. init
 * reads them, then builds the surface, the player and the download client. Playback begins only
 * once the surface exists. onResume and onPause start and pause the same player, and onPause also
 * stops the download client. Skip seeks to the end, and the completion handling then ends the
 * activity.
 */
package jp.dorravel.novel.famille.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import jp.dorravel.common.client.AppResourceLoader;
import jp.dorravel.common.client.AppResourceLoaderRequest;
import jp.dorravel.framework.maidengine.client.ResourceLoaderListener;
import jp.dorravel.framework.maidengine.util.Storage;
import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.dorravel.novel.famille.R;
import jp.dorravel.novel.famille.client.AppResourceLoaderRequestFactoryImpl;

/**
 * Full-screen player for a video bundled in assets. Every exit sets result code
 * MainActivity.RESULT_VIDEO_FINISHED and returns the caller's return path.
 */
public class AssetVideoPlayerActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener{

	public static final String KEY_FILE_NAME = "file_name";
	public static final String KEY_STORY_ID = "story_id";
	/**
	 * Uses MainActivity's key, so the return path goes in and comes back out under one extra name.
	 */
	public static final String KEY_RETURN_PATH = MainActivity.KEY_RETURN_PATH;

	private MediaPlayer 	mMediaPlayer;
	private SurfaceView 	mSurfaceView = null;
	private SurfaceHolder 	mHolder = null;
	private AppResourceLoader	mBackgroundClient;

	private String mFileName;
	private String mReturnPath;
	private String mStoryId;
	/**
	 * Counts completion callbacks received; set to 0 when the intent data is read.
	 */
	private int mCompletionCount;

	public static Intent getIntentForAssetVideoPlayerActivity(Context context, String fileName, String nextPath, String storyId) {
		Intent intent = new Intent(context, AssetVideoPlayerActivity.class);
		intent.putExtra(KEY_FILE_NAME, fileName);
		intent.putExtra(KEY_STORY_ID, storyId);
		intent.putExtra(KEY_RETURN_PATH, nextPath);
		return intent;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole video, since the user may not touch the screen
        // while it plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fragment_asset_video_player);
        init();

        // 指定されたアセットが存在しない場合は即終了
        if (!Storage.isExistAsset(getApplicationContext(), mFileName)) {
        	finishWithResult();
        }
	}

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLog.logd(2, "[asset_video_player] onRestart");
    }

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.logd(2, "[asset_video_player] onResume");
		// Restarts the same MediaPlayer that onPause paused; on first launch the video itself is
		// begun by playMovie from surfaceCreated.
		mMediaPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.logd(2, "[asset_video_player] onPause");
		mMediaPlayer.pause();
		// Whenever the activity leaves the foreground, the download client is stopped and all its
		// requests are cancelled.
		stopBackgroundDownload();
	}

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.logd(2, "[asset_video_player] onStop");
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released only here, so one MediaPlayer instance serves the activity from
		// onCreate to onDestroy.
		mMediaPlayer.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display is attached before playMovie so that decoded frames are drawn onto this
		// surface.
		updatePreview();
		playMovie(mFileName);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}



	/// initialize
	//-----------------------------------------------------------------------------------------------
	private void init() {
		// Intent data is read first, so a missing extra throws before any view, player or client
		// is created.
		initIntentData();
		initLayout();
		initPlayer();
		initBackgroundClient();
	}

	// 起動パラメータの取得
	private void initIntentData() {
		Intent intent = getIntent();
		mFileName = intent.getStringExtra(KEY_FILE_NAME);
		mReturnPath = intent.getStringExtra(KEY_RETURN_PATH);
		mStoryId = intent.getStringExtra(KEY_STORY_ID);
		// All three extras are required; if any one is null, a RuntimeException leaves onCreate
		// and the activity fails instead of returning a result.
		if (mFileName == null 	||
			mReturnPath == null ||
			mStoryId == null) {
			throw new RuntimeException("[asset_video_player] video player valification failed.");
		}
		mCompletionCount=0;
	}

	// 必要な各種ViewやListenerの初期化
	private void initLayout() {
		mSurfaceView = findViewById(R.id.surfaceView);
		mHolder = mSurfaceView.getHolder();
		mHolder.addCallback(this);
		// SURFACE_TYPE_PUSH_BUFFERS is deprecated, and newer platforms ignore it and set the type
		// automatically.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// skipbtn
		final ImageButton buttonSkip = findViewById(R.id.video_btn_skip);
		// The button hides itself on the first tap, so the seek to the end can be requested only
		// once.
		buttonSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonSkip.setVisibility(View.INVISIBLE);
				AssetVideoPlayerActivity.this.skipMovie();
			}
		});
	}

	// mediaplayerの設定
	private void initPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(this);
	}

	private void initBackgroundClient() {
		mBackgroundClient = AppResourceLoader.create(getApplicationContext());
	}

	private void updatePreview(){
		mMediaPlayer.setDisplay(mSurfaceView.getHolder());
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer){//ムービー終了したら呼ばれる
		AppLog.logd(2, "[asset_video_player] TEST :: GET OUT HERE" + mCompletionCount);
		// First callback: the count goes from 0 to 1 and the activity stays open. Second callback:
		// the count is already 1, so finishWithResult runs.
		if(mCompletionCount == 0){
			mCompletionCount++;
		} else{
			finishWithResult();
		}
	}

	@Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// 戻るキーは無効
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyCode == KeyEvent.KEYCODE_BACK)
		{
        	// Do nothing
			return false;
		}
        // Back is returned as unhandled on ACTION_DOWN, so the superclass, which would handle
        // Back, never sees the press.
        return super.onKeyDown(KeyCode, event);
	}

	// ムービーの再生
	private void playMovie(String filename){
		// openFd works only for assets stored uncompressed in the package; if opening fails, the
		// activity returns its result at once.
		AssetFileDescriptor afd = null;
		try {
			afd = getResources().getAssets().openFd(filename);
			AppLog.logd(2, "[asset_video_player] TEST :: " + afd.getFileDescriptor() + "  " + afd.getStartOffset() + "  " + afd.getLength());
		} catch (Exception e) {
			e.printStackTrace();
			finishWithResult();
			return;
		}
		try{
			// The descriptor, start offset and length point the player at the asset's byte range
			// inside the package file.
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mMediaPlayer.prepare();			//準備
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The descriptor is closed after prepare has run, whether or not it succeeded; errors
			// from close are ignored.
			try { afd.close(); } catch (Exception e) {}
		}
		mMediaPlayer.start();		//再生
		mMediaPlayer.setLooping(false);
	}

	// ムービーのスキップ
	private void skipMovie() {
		// Seeking to the getDuration value moves playback to its last position, for example 30000
		// ms for a 30-second clip.
		mMediaPlayer.seekTo(mMediaPlayer.getDuration());
	}

	private void finishWithResult() {
		// setResult comes before finish, so the caller receives this data and result code when the
		// activity closes.
		Intent data = new Intent();
		data.putExtra(MainActivity.KEY_RETURN_PATH, mReturnPath);
		setResult(MainActivity.RESULT_VIDEO_FINISHED, data);
		finish();
	}

	/**
	 * Builds an adventure request for storyId, attaches a listener that only logs, and starts the
	 * client; the download_intro1 clock is stopped only on success.
	 */
	private void startBackgroundDownload(final String storyId){
		AppLog.logd(2, "[asset_video_player] startBackgroundDownload %s", storyId);
		AppResourceLoaderRequest request = new AppResourceLoaderRequestFactoryImpl().createForAdventure(getApplicationContext(), storyId);
		AppLog.startClock("download_intro1");
		mBackgroundClient.requestAdventure(request, new ResourceLoaderListener() {
			@Override
			public void onSuccess(String url) {
				AppLog.stopClock("download_intro1");
				AppLog.logd(2, "[asset_video_player][background_download] onSuccess storyId: %s", storyId);
			}

			@Override
			public void onError(String url) {
				AppLog.logd(2, "[asset_video_player][background_download] onError storyId: %s", storyId);
			}

			@Override
			public void onProgress(int count, int MAX) {
				AppLog.logd(2, "[asset_video_player][background_download] onProgress %d / %d", count , MAX);
			}
		});
		mBackgroundClient.start();
	}

	private void stopBackgroundDownload(){
		AppLog.logd(2, "[asset_video_player] stopBackgroundDownload");
		mBackgroundClient.stop();
		mBackgroundClient.cancelAll();
	}

}
