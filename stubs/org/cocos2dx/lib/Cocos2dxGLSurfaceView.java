// Stand-in for the Cocos2d-x engine's drawing view (org.cocos2dx.lib.Cocos2dxGLSurfaceView): a plain view
// that keeps the text field joined to it.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private Cocos2dxEditText mCocos2dxEditText;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setCocos2dxEditText(Cocos2dxEditText editText) {
        mCocos2dxEditText = editText;
        editText.setCocos2dxGLSurfaceView(this);
    }

    public Cocos2dxEditText getCocos2dxEditText() {
        return mCocos2dxEditText;
    }
}
