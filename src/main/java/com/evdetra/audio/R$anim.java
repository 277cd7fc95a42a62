/*
 * Holds the integer IDs of the app's animation resources, which code hands to Android's animation
 * and transition calls in place of a file name.
 */
package com.evdetra.audio;

public final class R$anim {
    /**
     * Each ID packs 0x7f for the app package, 0x04 for the type and an entry index, so alpha_z is
     * entry 0 and tomatodeletebutton is entry 0x0f.
     */
    public static final int alpha_z = 0x7f040000;
    public static final int anim_stay = 0x7f040001;
    public static final int animation = 0x7f040002;
    public static final int default_anim_in = 0x7f040003;
    public static final int default_anim_out = 0x7f040004;
    public static final int dialog_close = 0x7f040005;
    public static final int dialog_open = 0x7f040006;
    public static final int loading_large = 0x7f040007;
    public static final int push_left_in = 0x7f040008;
    public static final int push_left_out = 0x7f040009;
    public static final int push_right_in = 0x7f04000a;
    public static final int push_right_out = 0x7f04000b;
    public static final int slide_in_from_bottom = 0x7f04000c;
    public static final int slide_out_from_bottom = 0x7f04000d;
    public static final int slider_tip_anim = 0x7f04000e;
    public static final int tomatodeletebutton = 0x7f04000f;
}
