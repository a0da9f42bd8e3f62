// Stand-in for com.yuntongxun.eckitsdk.R, the R class of the Yuntongxun IM kit: the kit's
// resources live in the app's res, so each number is the one com.valvora.R gives that name.
package com.yuntongxun.eckitsdk;

public final class R {
    public static final class drawable {
        public static final int ytx_topbar_back_bt = 0x7f0209d4;
    }
    public static final class id {
        public static final int btn_left = 0x7f0d0960;
        public static final int btn_right = 0x7f0d0961;
    }
    public static final class layout {
        public static final int ytx_layout_conversationlist_activity = 0x7f0301d8;
    }
    public static final class string {
        public static final int app_conmusicate = 0x7f09079e;
    }
}
