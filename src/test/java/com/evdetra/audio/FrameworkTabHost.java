package com.evdetra.audio;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host runs the framework's own TabHost: Robolectric's ShadowTabHost puts each tab's indicator on the TabHost
 * itself instead of its TabWidget, so no tab bar shows and a tap on an indicator does nothing. This shadow replaces
 * that one (robolectric.properties) and changes nothing.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
    /** Likewise the framework's own TabSpec, whose indicator the framework's TabHost adds to its TabWidget. */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
