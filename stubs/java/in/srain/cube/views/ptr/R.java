// Stand-in for the R class of in.srain.cube:ultra-ptr:1.0.11, which its AAR does not ship:
// made from the R.txt inside that AAR (the app never inflates the library's own resources).
package in.srain.cube.views.ptr;

public final class R {
    public static final class attr {
        public static final int ptr_content = 0x7f010002;
        public static final int ptr_duration_to_close = 0x7f010005;
        public static final int ptr_duration_to_close_header = 0x7f010006;
        public static final int ptr_header = 0x7f010001;
        public static final int ptr_keep_header_when_refresh = 0x7f010008;
        public static final int ptr_pull_to_fresh = 0x7f010007;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010004;
        public static final int ptr_resistance = 0x7f010003;
        public static final int ptr_rotate_ani_time = 0x7f010000;
    }
    public static final class drawable {
        public static final int ptr_rotate_arrow = 0x7f020000;
    }
    public static final class id {
        public static final int ptr_classic_header_rotate_view = 0x7f050003;
        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f050002;
        public static final int ptr_classic_header_rotate_view_header_text = 0x7f050000;
        public static final int ptr_classic_header_rotate_view_header_title = 0x7f050001;
        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f050004;
    }
    public static final class layout {
        public static final int cube_ptr_classic_default_header = 0x7f030000;
        public static final int cube_ptr_simple_loading = 0x7f030001;
    }
    public static final class string {
        public static final int cube_ptr_hours_ago = 0x7f040000;
        public static final int cube_ptr_last_update = 0x7f040001;
        public static final int cube_ptr_minutes_ago = 0x7f040002;
        public static final int cube_ptr_pull_down = 0x7f040003;
        public static final int cube_ptr_pull_down_to_refresh = 0x7f040004;
        public static final int cube_ptr_refresh_complete = 0x7f040005;
        public static final int cube_ptr_refreshing = 0x7f040006;
        public static final int cube_ptr_release_to_refresh = 0x7f040007;
        public static final int cube_ptr_seconds_ago = 0x7f040008;
    }
    public static final class styleable {
        public static final int[] PtrClassicHeader = { 0x7f010000 };
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int[] PtrFrameLayout = { 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        public static final int PtrFrameLayout_ptr_resistance = 2;
    }
}
