/*
 * Supplies the JS object a JsView dispatches to and a factory for Volley request builders.
 */
package jp.dorravel.common.webkit;

import jp.dorravel.framework.maidengine.client.VolleyRequestBuilderFactory;

public interface JsViewSetting {
    JsObjectInterface getJsViewObject();
    VolleyRequestBuilderFactory getRequestBuilderFactory();
}
