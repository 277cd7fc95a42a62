/*
 * Assigns integer IDs to the app's dimension resources under type byte 0x09, so code can read a
 * size from the resources by constant.
 */
package com.evdetra.audio;

public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f090000;
    public static final int activity_vertical_margin = 0x7f090001;
    public static final int all_top_margin = 0x7f090002;
    public static final int all_top_botton_margin20 = 0x7f090003;
    public static final int all_top_botton_margin10 = 0x7f090004;
    /**
     * Here margin20 is entry 0x06 and margin40 is entry 0x05, the reverse of declaration order.
     */
    public static final int all_left_right_margin20 = 0x7f090006;
    public static final int all_left_right_margin40 = 0x7f090005;
    public static final int slidingmenu_offset = 0x7f090007;
    public static final int list_padding = 0x7f090008;
    public static final int shadow_width = 0x7f090009;
}
