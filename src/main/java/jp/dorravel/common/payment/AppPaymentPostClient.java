/*
 * Acts as the purchase-status checker for payment tasks. checkPurchaseStatus posts the purchase's
 * encrypted data as a body parameter to the URL given at construction, using the subclass's
 * request builder factory. It then reports a PaymentTaskResult to the supplied callback, passing
 * back the purchase and the consume listener. The constructor creates one Volley queue, which
 * every check on this client shares. Subclasses supply the builder factory and the base64 public
 * key.
 */
package jp.dorravel.common.payment;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import jp.dorravel.framework.maidengine.client.VolleyRequestBuildException;
import jp.dorravel.framework.maidengine.client.VolleyRequestBuilderFactory;
import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;
import jp.dorravel.lib.payment.v3.task.PaymentTaskResult;
import jp.dorravel.lib.payment.v3.task.PurchaseStatusApiTask;
import jp.dorravel.lib.payment.v3.task.PurchaseStatusCheckInterface;

public abstract class AppPaymentPostClient implements PurchaseStatusCheckInterface {

    /**
     * The form key under which the encrypted purchase data is posted.
     */
    public static String KEY_BODY_QUERY_PURCHASE_DATA = "purchase_data";

    private RequestQueue mQueue;
    private String mPurchaseStatusUrl;
    private Context mContext;

    public abstract VolleyRequestBuilderFactory getRequestBuilderFactory(Context context);
    public abstract String getBase64PublicKey(Context context);

    public AppPaymentPostClient(Context context, String purchaseStatusUrl) {
        mContext = context;
        // Each client builds its own RequestQueue, so separate clients do not share a queue.
        mQueue = Volley.newRequestQueue(context);
        mPurchaseStatusUrl = purchaseStatusUrl;
    }

    protected Context getContext() {
        return mContext;
    }

    protected String getPurchaseStatusUrl() {
        return mPurchaseStatusUrl;
    }

    public RequestQueue getQueue() {
        return mQueue;
    }

    @Override
    public void checkPurchaseStatus(final PurchaseData info,
                                    final PurchaseStatusApiTask.PurchaseStatusCallback purchaseStatusCallback,
                                    final IabListener.OnConsumeFinishedListener consumeFinishedListener)
    {
        // The body carries the encrypted form of the purchase data, which PurchaseData produces
        // using the context.
        String purchaseData = info.getEncryptedOriginalData(getContext());

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                PurchaseLog.logd("[payment_post_client] onResponse");
                PurchaseLog.logd("[payment_post_client] 200 %s", getPurchaseStatusUrl());
                PurchaseLog.logd("[payment_post_client] result: %s", result);
                // Any successful response becomes result 200 whatever its body says; the body is
                // only logged.
                PaymentTaskResult taskResult = PaymentTaskResult.serverResult(200);
                purchaseStatusCallback.onResult(taskResult, info, consumeFinishedListener);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PurchaseLog.logd("[payment_post_client] onErrorResponse");
                // 600 stays as the result when the error has no network response, for example a
                // null error or one without an HTTP reply. When a response is present, its status
                // code replaces it, so a 404 reply gives serverResult(404), logged as "404".
                PaymentTaskResult taskResult = PaymentTaskResult.serverResult(600);
                if(volleyError != null){
                    PurchaseLog.logd("[payment_post_client] Error Message: %s", volleyError.getMessage());
                    if(volleyError.networkResponse != null){
                        PurchaseLog.logd("[payment_post_client] %03d %s", volleyError.networkResponse.statusCode, getPurchaseStatusUrl());
                        taskResult = PaymentTaskResult.serverResult(volleyError.networkResponse.statusCode);
                    }
                }
                purchaseStatusCallback.onResult(taskResult, info, consumeFinishedListener);
            }
        };

        // The subclass decides how the POST is built, for example its headers, through the factory
        // it returns.
        VolleyRequestBuilderFactory factory = getRequestBuilderFactory(getContext());

        StringRequest request = null;

        // Build errors are caught and only their stack trace is printed; no callback is invoked
        // for them.
        try {
            request = factory.create()
                    .setUrlBase(getPurchaseStatusUrl())
                    .setMethod(Request.Method.POST)
                    .putBodyParam(KEY_BODY_QUERY_PURCHASE_DATA, purchaseData)
                    .createStringRequest(listener, errorListener);

        } catch (VolleyRequestBuildException e) {
            e.printStackTrace();
        }

        mQueue.add(request);

        mQueue.start();
    }

}
