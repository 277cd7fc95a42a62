package com.evdetra.audio.wight;

/**
 * The touch callback that XListView.setTouchCallBack keeps.
 */
public interface ScrollCallback extends TouchCallback {
}
