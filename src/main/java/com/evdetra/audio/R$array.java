/*
 * Maps each array resource of the app to its integer ID, for lookup through Android's resource
 * API.
 */
package com.evdetra.audio;

public final class R$array {
    public static final int date = 0x7f060000;
    /**
     * Entry and value arrays sit at adjacent indexes, such as engine_entries at 0x0001 and
     * engine_values at 0x0002.
     */
    public static final int engine_entries = 0x7f060001;
    public static final int engine_values = 0x7f060002;
    public static final int voicer_cloud_entries = 0x7f060003;
    public static final int voicer_cloud_values = 0x7f060004;
    public static final int stream_entries = 0x7f060005;
    public static final int stream_values = 0x7f060006;
    public static final int language_entries = 0x7f060007;
    public static final int language_values = 0x7f060008;
    public static final int punc_entries = 0x7f060009;
    public static final int punc_values = 0x7f06000a;
}
