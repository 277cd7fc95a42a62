/*
 * Gives every color resource of the app an integer ID under type byte 0x08, for code that resolves
 * a color through the resource API; the constant holds only the ID, and the color value itself
 * lives in the resources.
 */
package com.evdetra.audio;

public final class R$color {
    /**
     * Declaration order does not follow ID order: daycolor is entry 0x01, while wifilines,
     * declared later, is entry 0x00, so a list sorted by ID differs from this one.
     */
    public static final int daycolor = 0x7f080001;
    public static final int white = 0x7f080003;
    public static final int dotcolor = 0x7f080002;
    public static final int circle_color = 0x7f080004;
    public static final int fontgray = 0x7f080005;
    public static final int wifilines = 0x7f080000;
    public static final int search_c = 0x7f080006;
    public static final int bg = 0x7f080007;
    public static final int menu = 0x7f080008;
    public static final int black = 0x7f080009;
    public static final int connect_font = 0x7f08000a;
    public static final int wififont = 0x7f08000b;
    public static final int xiey_tt = 0x7f08000c;
    public static final int transparent = 0x7f08000d;
    public static final int search_hit = 0x7f08000e;
    public static final int line = 0x7f08000f;
    public static final int setfont = 0x7f080010;
    public static final int info_font = 0x7f080011;
    public static final int music_title = 0x7f080012;
    public static final int login_rem = 0x7f080013;
    public static final int dialog_line = 0x7f080014;
    public static final int dialog_ok = 0x7f080015;
    public static final int phone_color = 0x7f080016;
    /**
     * btn_select takes 0x19, ahead of line_blue at 0x17 and line_blues at 0x18, so adjacent
     * declarations cannot be assumed to have adjacent IDs.
     */
    public static final int btn_select = 0x7f080019;
    public static final int line_blue = 0x7f080017;
    public static final int line_blues = 0x7f080018;
    public static final int volume_color = 0x7f08001b;
    public static final int songl_select = 0x7f08001a;
    public static final int theme_back = 0x7f08001c;
    public static final int login_hit = 0x7f08001d;
    public static final int login_size = 0x7f08001e;
    public static final int red_font = 0x7f08001f;
    public static final int big_red_font = 0x7f080020;
    public static final int found_size = 0x7f080021;
    public static final int sliding_line = 0x7f080022;
    public static final int wifi_wxts = 0x7f080023;
    /**
     * The gray_btn to xima_font group uses 0x27 to 0x2b, while smart_gray, smart_red and wifi_nr
     * below fill 0x24 to 0x26.
     */
    public static final int gray_btn = 0x7f080027;
    public static final int blue_btn = 0x7f080028;
    public static final int hui = 0x7f080029;
    public static final int xima = 0x7f08002a;
    public static final int xima_font = 0x7f08002b;
    public static final int smart_gray = 0x7f080025;
    public static final int smart_red = 0x7f080026;
    public static final int wifi_nr = 0x7f080024;
    /**
     * The last seven constants run in order from 0x2c to 0x32.
     */
    public static final int act_main_item_text_color = 0x7f08002c;
    public static final int header_button_text_color = 0x7f08002d;
    public static final int element_green = 0x7f08002e;
    public static final int element_yellow = 0x7f08002f;
    public static final int element_earth_yellow = 0x7f080030;
    public static final int element_purple = 0x7f080031;
    public static final int element_blue = 0x7f080032;
}
