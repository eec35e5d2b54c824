// Stand-in for the Cocos2d-x engine's text field (org.cocos2dx.lib.Cocos2dxEditText): an EditText that, as the
// engine's does, takes every key; the engine view it is joined to takes no text here.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {
    public Cocos2dxEditText(Context context) { super(context); }
    public Cocos2dxEditText(Context context, AttributeSet attrs) { super(context, attrs); }
    public Cocos2dxEditText(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void setCocos2dxGLSurfaceView(Cocos2dxGLSurfaceView view) {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported handled; the engine's field also gives focus back to its view on
        // the back key.
        super.onKeyDown(keyCode, event);
        return true;
    }
}
