/*
 * WebView that loads the server's index.html and exposes a Bridge as window.native. Bridge.call
 * maps a URI path to a method of the JS object that createJsViewSetting supplies, fills the
 * method's parameters from query values, and then runs it at once, posts it to the UI thread, or
 * returns its String.
 */
package jp.dorravel.common.webkit;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.framework.maidengine.util.log.AppLog;

/**
 * ページから window.native.call("/native/toast?message=Hello") で JsObject のメソッドを呼べる WebView
 */
public abstract class JsView extends WebView {

    /** JsObject と同じ web のログチャンネル */
    private static final int LOG_CHANNEL = 512;

    private JsObjectInterface mJsObject;

    public JsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Runs from the JsView constructor, before a subclass's own field initializers, so
        // createJsViewSetting must not rely on those fields.
        mJsObject = createJsViewSetting().getJsViewObject();
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "native");
    }

    protected abstract JsViewSetting createJsViewSetting();

    public void loadUnHashFragmentedPath(String path) {
        // The path "/story/12" loads {server}/index.html#/story/12.
        loadUrl(AppConfigConnector.getInstance().getWebPageUrl() + "#" + path);
    }

    public class Bridge {
        @JavascriptInterface
        public String call(String uri) {
            Uri parsed = Uri.parse(uri);
            for (final Method method : mJsObject.getClass().getMethods()) {
                NativeCallInterface annotation = method.getAnnotation(NativeCallInterface.class);
                if (annotation == null || !annotation.uriPath().equals(parsed.getPath())) {
                    continue;
                }
                // Query names keep their order of first appearance, and parameter i gets the value
                // of the i-th name, so "?message=Hi" fills toast's one parameter. Missing names
                // leave null, extra names are ignored, and a repeated name yields only its first
                // value.
                List<String> names = new ArrayList<String>(parsed.getQueryParameterNames());
                final Object[] args = new Object[method.getParameterTypes().length];
                for (int i = 0; i < args.length && i < names.size(); i++) {
                    args[i] = parsed.getQueryParameter(names.get(i));
                }
                if (annotation.uiThread()) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            invoke(method, args);
                        }
                    });
                    return null;
                }
                Object result = invoke(method, args);
                // A sync method must return String, or this cast throws.
                return annotation.sync() ? (String) result : null;
            }
            AppLog.loge(LOG_CHANNEL, "[js_view] unknown call : %s", uri);
            return null;
        }

        private Object invoke(Method method, Object[] args) {
            try {
                return method.invoke(mJsObject, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
