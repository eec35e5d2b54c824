// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity); the engine is not built here.
// A plain view stands where the engine would draw, and the scene requests the app hands the engine are kept (the
// last one) instead of being run.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

    private String mLastScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // Only this view is added; the engine's activity also adds a Cocos2dxEditText and joins it
        // to the view.
        frameLayout.addView(onCreateView());
        setContentView(frameLayout);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public void runScene(String scene) {
        mLastScene = scene;
    }

    public String getLastScene() {
        return mLastScene;
    }
}
