/*
 * Base activity for the Cocos2d-x game screen. It sets up the app config before the engine starts
 * and gives the GL view the app's own edit text.
 */
package jp.dorravel.novel.famille;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import jp.dorravel.common.jni.AppConfigConnector;

public abstract class Cocos2dxMaidActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the config is ready for any code that runs during the
        // engine's own creation.
        AppConfigConnector.init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setCocos2dxEditText(new Cocos2dxMaidEditText(this));
        return glSurfaceView;
    }
}
