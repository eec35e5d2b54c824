package jp.dorravel.lib.payment;

public final class R {
    public static final class color {
        public static final int lib_purchase_activity_background = 0x7f0a0018;
    }
    public static final class layout {
        public static final int activity_base_purchase = 0x7f03001a;
    }
    public static final class string {
        public static final int __lib_purchase_billing_error_general_message = 0x7f0e0000;
        public static final int __lib_purchase_billing_notsupport = 0x7f0e0001;
        public static final int __lib_purchase_billing_status_0_ok = 0x7f0e0002;
        public static final int __lib_purchase_billing_status_1_user_cancel = 0x7f0e0003;
        public static final int __lib_purchase_billing_status_2_unknown = 0x7f0e0004;
        public static final int __lib_purchase_billing_status_3_billing_unable = 0x7f0e0005;
        public static final int __lib_purchase_billing_status_4_item_unavailable = 0x7f0e0006;
        public static final int __lib_purchase_billing_status_5_developer_error = 0x7f0e0007;
        public static final int __lib_purchase_billing_status_6_error = 0x7f0e0008;
        public static final int __lib_purchase_billing_status_7_already_owned = 0x7f0e0009;
        public static final int __lib_purchase_billing_status_8_item_not_owned = 0x7f0e000a;
        public static final int __lib_purchase_billing_status_cancel = 0x7f0e000b;
        public static final int __lib_purchase_billing_status_failed = 0x7f0e000c;
        public static final int __lib_purchase_billing_status_success = 0x7f0e000d;
        public static final int __lib_purchase_http_status_200 = 0x7f0e000e;
        public static final int __lib_purchase_http_status_400 = 0x7f0e000f;
        public static final int __lib_purchase_http_status_401 = 0x7f0e0010;
        public static final int __lib_purchase_http_status_403 = 0x7f0e0011;
        public static final int __lib_purchase_http_status_408 = 0x7f0e0012;
        public static final int __lib_purchase_http_status_500 = 0x7f0e0013;
        public static final int __lib_purchase_http_status_xxx = 0x7f0e0014;
        public static final int __lib_purchase_iabhelper_status_1001_remote_exception = 0x7f0e0015;
        public static final int __lib_purchase_iabhelper_status_1002_bad_response = 0x7f0e0016;
        public static final int __lib_purchase_iabhelper_status_1003_signature = 0x7f0e0017;
        public static final int __lib_purchase_iabhelper_status_1004_send_intent = 0x7f0e0018;
        public static final int __lib_purchase_iabhelper_status_1005_user_cancel = 0x7f0e0019;
        public static final int __lib_purchase_iabhelper_status_1006_unknown_response = 0x7f0e001a;
        public static final int __lib_purchase_iabhelper_status_1007_notoken = 0x7f0e001b;
        public static final int __lib_purchase_iabhelper_status_1008_unknown = 0x7f0e001c;
        public static final int __lib_purchase_iabhelper_status_1009_unable_subscription = 0x7f0e001d;
        public static final int __lib_purchase_iabhelper_status_1010_invalid_consumption = 0x7f0e001e;
    }
    public static final class style {
        public static final int PaymentTheme_Dialog = 0x7f0f0005;
    }
}
