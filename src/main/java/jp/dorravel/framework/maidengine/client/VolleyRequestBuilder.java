/*
 * Collects a URL, an HTTP method and form parameters, and createStringRequest returns a
 * StringRequest over them. Each setter returns the builder, so calls can be chained.
 */
package jp.dorravel.framework.maidengine.client;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** Builds a Volley StringRequest; the body params go as a form (Volley sends it for POST/PUT). */
public class VolleyRequestBuilder {
    private String mUrlBase;
    private int mMethod = Request.Method.GET;
    /**
     * putBodyParam with an existing key replaces its value.
     */
    private final Map<String, String> mBodyParams = new HashMap<String, String>();

    public VolleyRequestBuilder setUrlBase(String url) {
        mUrlBase = url;
        return this;
    }

    public VolleyRequestBuilder setMethod(int method) {
        mMethod = method;
        return this;
    }

    public VolleyRequestBuilder putBodyParam(String key, String value) {
        mBodyParams.put(key, value);
        return this;
    }

    public StringRequest createStringRequest(Response.Listener<String> listener, Response.ErrorListener errorListener)
            throws VolleyRequestBuildException {
        if (mUrlBase == null) {
            // The URL is the only required setting; ResourceLoader turns this exception into
            // onError for that step.
            throw new VolleyRequestBuildException("no url");
        }
        return new StringRequest(mMethod, mUrlBase, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the builder's own map rather than a copy, so putBodyParam calls made
                // after building still change what is sent.
                return mBodyParams;
            }
        };
    }
}
