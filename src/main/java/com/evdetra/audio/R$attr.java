/*
 * Lists the integer IDs of the app's custom attributes under type byte 0x01, so code that reads
 * styled attributes from a layout can refer to them by these constants rather than by name.
 */
package com.evdetra.audio;

public final class R$attr {
    /**
     * IDs run upward in declaration order from 0x7f010000 for mode to 0x7f01001b for right_color,
     * 28 entries in all.
     */
    public static final int mode = 0x7f010000;
    public static final int viewAbove = 0x7f010001;
    public static final int viewBehind = 0x7f010002;
    public static final int behindOffset = 0x7f010003;
    public static final int behindWidth = 0x7f010004;
    public static final int behindScrollScale = 0x7f010005;
    public static final int touchModeAbove = 0x7f010006;
    public static final int touchModeBehind = 0x7f010007;
    public static final int shadowDrawable = 0x7f010008;
    public static final int shadowWidth = 0x7f010009;
    public static final int fadeEnabled = 0x7f01000a;
    public static final int fadeDegree = 0x7f01000b;
    public static final int selectorEnabled = 0x7f01000c;
    public static final int selectorDrawable = 0x7f01000d;
    public static final int max = 0x7f01000e;
    public static final int fill = 0x7f01000f;
    /**
     * Constant names keep the declared spelling and case, including the capitalised Paint_Width,
     * because each constant name matches its resource name.
     */
    public static final int Paint_Width = 0x7f010010;
    public static final int Paint_Color = 0x7f010011;
    public static final int Inside_Interval = 0x7f010012;
    public static final int bmWidth = 0x7f010013;
    public static final int bmHeight = 0x7f010014;
    public static final int background = 0x7f010015;
    public static final int left_img = 0x7f010016;
    public static final int title_name = 0x7f010017;
    public static final int right_name = 0x7f010018;
    public static final int right_img = 0x7f010019;
    public static final int title_color = 0x7f01001a;
    public static final int right_color = 0x7f01001b;
}
