package jp.dorravel.common.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class JsView extends WebView {
    public JsView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public JsView(Context context, AttributeSet attrs) { super(context, attrs); }
    public JsView(Context context) { super(context); }
    protected abstract JsViewSetting createJsViewSetting();
    public void loadUnHashFragmentedPath(String path) {}
}
