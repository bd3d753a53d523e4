package com.lorrara.android.cafeteria.utils;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int order_method_alipay = 0x7f11008c;
        public static final int order_method_cafeteria_pos = 0x7f11008d;
        public static final int order_method_cafeteria_vm = 0x7f11008e;
        public static final int order_method_dingtalk = 0x7f11008f;
        public static final int order_method_mct_mobile = 0x7f110090;
        public static final int order_method_lorrara_app = 0x7f110091;
        public static final int order_method_mobile_explore = 0x7f110092;
        public static final int order_method_pc = 0x7f110093;
        public static final int order_method_smart_table = 0x7f110094;
        public static final int order_method_unknown = 0x7f110095;
        public static final int order_method_wall_mounted_machine = 0x7f110096;
        public static final int order_method_wechat = 0x7f110097;
        public static final int order_method_wechatwork = 0x7f110098;

        private string() {
        }
    }
}
