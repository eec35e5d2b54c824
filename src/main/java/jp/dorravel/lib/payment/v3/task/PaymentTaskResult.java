/*
 * Wraps one int result code. Store codes, the local verification failure and server HTTP statuses
 * share one number space and are told apart only by value.
 */
package jp.dorravel.lib.payment.v3.task;

/**
 * 決済タスクの結果。ストアの応答コード、署名検証の失敗、またはサーバの HTTP ステータス(応答なしは 600)。
 */
public class PaymentTaskResult {
    public static final int BILLING_OK = 0;
    public static final int BILLING_USER_CANCELED = 1;
    public static final int BILLING_ERROR = 6;
    public static final int VERIFICATION_FAILED = -1003;

    private int mCode;

    PaymentTaskResult(int code) {
        mCode = code;
    }

    /**
     * The public route for server statuses, since the constructor is package-private.
     */
    public static PaymentTaskResult serverResult(int statusCode) {
        return new PaymentTaskResult(statusCode);
    }

    public int getCode() {
        return mCode;
    }
}
