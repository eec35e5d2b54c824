/*
 * Text field for the Cocos2d-x input bridge that lets the volume keys through to the system
 * instead of consuming them, and keeps its own reference to the GL surface view it is attached to.
 */
package jp.dorravel.novel.famille;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Cocos2dxMaidEditText extends Cocos2dxEditText {

	private Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;

	public Cocos2dxMaidEditText(Context context) {
		super(context);
	}
	
	public Cocos2dxMaidEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	public Cocos2dxMaidEditText(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
    }

    @Override
    public void setCocos2dxGLSurfaceView(final Cocos2dxGLSurfaceView pCocos2dxGLSurfaceView) {
    	mCocos2dxGLSurfaceView = pCocos2dxGLSurfaceView;
    	super.setCocos2dxGLSurfaceView(pCocos2dxGLSurfaceView);
    }

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		// The three volume keys return false without reaching the superclass, so the press is
		// reported as unhandled and the system can still change the volume; every other key goes
		// to the Cocos2dxEditText handler.
		switch (pKeyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_MUTE:
				return false;
		}
		return super.onKeyDown(pKeyCode, pKeyEvent);
	}

}
