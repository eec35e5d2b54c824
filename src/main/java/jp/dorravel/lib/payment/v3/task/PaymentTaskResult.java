package jp.dorravel.lib.payment.v3.task;

public class PaymentTaskResult {
    public static PaymentTaskResult serverResult(int statusCode) { return new PaymentTaskResult(); }
}
