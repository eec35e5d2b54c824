/*
 * Web view that wires the shared JsView to this app. Its setting object supplies a JsObject bridge
 * bound to the hosting activity and the app's request builder factory. The three constructors only
 * forward to the base view, so it can be inflated from a layout or built in code.
 */
package jp.dorravel.novel.famille.webkit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import jp.dorravel.common.webkit.JsObjectInterface;
import jp.dorravel.common.webkit.JsView;
import jp.dorravel.common.webkit.JsViewSetting;
import jp.dorravel.framework.maidengine.client.VolleyRequestBuilderFactory;
import jp.dorravel.novel.famille.client.AppRequestBuilderFactoryImpl;

public class AppJsView extends JsView {

    /**
     * Created on the first createJsViewSetting call and returned on every later call, so the view
     * keeps a single setting instance.
     */
    private JsViewSetting mJsViewSetting;

    public AppJsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppJsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppJsView(Context context) {
        super(context);
    }

    @Override
    protected JsViewSetting createJsViewSetting() {
        if (mJsViewSetting == null) {
            mJsViewSetting = new JsViewSetting() {
                @Override
                public JsObjectInterface getJsViewObject() {
                    // The view's context is cast to Activity, so the view has to be created with
                    // an activity context or this throws ClassCastException; a new JsObject is
                    // built each time this method is called.
                    return new JsObject((Activity)AppJsView.this.getContext(), AppJsView.this);
                }

                @Override
                public VolleyRequestBuilderFactory getRequestBuilderFactory() {
                    // A new request builder factory is made on each call, using the view's
                    // context.
                    return new AppRequestBuilderFactoryImpl(AppJsView.this.getContext());
                }
            };
        }
        return mJsViewSetting;
    }
}
