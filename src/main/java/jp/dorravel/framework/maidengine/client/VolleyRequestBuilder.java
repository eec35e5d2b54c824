package jp.dorravel.framework.maidengine.client;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class VolleyRequestBuilder {
    public VolleyRequestBuilder setUrlBase(String url) { return this; }
    public VolleyRequestBuilder setMethod(int method) { return this; }
    public VolleyRequestBuilder putBodyParam(String key, String value) { return this; }
    public StringRequest createStringRequest(Response.Listener<String> listener, Response.ErrorListener errorListener)
            throws VolleyRequestBuildException { return null; }
}
