/*
 * Builds a long-duration toast whose view is a TextView inflated from a caller-supplied layout,
 * centred on screen and pushed down by a fixed fraction of the display height. The constructor
 * stores the activity before calling init, and init inflates the layout before setting the text,
 * because both setText overrides write into mTextView and would throw while it is still null.
 */
package jp.dorravel.common.app.view;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * [キャラクタの会話]Toast発言する・Toast発言させる・発言など各機能
 *
 */
public class ConversationToast extends Toast {
	private static final int TOAST_DURATION = LENGTH_LONG;
	/**
	 * Public so that ConversationToastFactory can use it as its chattering wait interval, which
	 * keeps a new toast from starting while the previous one is still up.
	 */
	public static final long TOAST_WAIT_TIME = 4000L;
	private static int GRAVITY_Y_NUMERATOR = 5;
	private static int GRAVITY_Y_DENOMINATOR = 32;

	private TextView mTextView;
	private Activity mActivity;

	/**
	 * コンストラクタ
	 * @param activity
	 * @param resource
	 * @param message
	 */
	public ConversationToast(Activity activity, int resource, CharSequence message){
	    super(activity);

	    mActivity = activity;
	    init(resource, message);
	}

	/**
	 * 初期化
	 * @param resource
	 * @param message
	 */
	protected void init(int resource, CharSequence message){
	    initLayout(resource);
	    // A null message throws a NullPointerException here, before any text is set.
	    initParams(message.toString());
	}

	/**
	 * パラメータ初期化
	 */
	protected void initParams(String message){
	   setDuration(TOAST_DURATION);
	   setText(message);
	}

    /**
     * Layoutを初期化する
     */
    protected void initLayout(int resource){

        // 縦位置はデバイス依存
        mTextView = (TextView)mActivity.getLayoutInflater().inflate(resource, null);

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Multiplying before dividing keeps integer precision: a 1920-pixel-high display gives
        // 1920 * 5 / 32 = 300 pixels below centre, and a 1280-pixel display gives 200.
        int offsetY = display.getHeight() * GRAVITY_Y_NUMERATOR / GRAVITY_Y_DENOMINATOR;

        setView(mTextView);
        setGravity(Gravity.CENTER, 0, offsetY);

	}

	/**
	 * テキストをセット
	 */
	@Override
	public void setText(CharSequence seq){
	    // Both setText overrides write into the inflated TextView instead of the Toast's default
	    // view, so text set after construction still shows.
	    mTextView.setText(seq);
	}

	/**
	 * リソースのテキストをセット
	 * @param resid
	 */
	@Override
	public void setText(int resid){
	    mTextView.setText(resid);
	}
}
