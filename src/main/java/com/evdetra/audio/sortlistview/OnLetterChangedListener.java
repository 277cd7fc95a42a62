/*
 * Callback contract that hands one letter string to whoever registers for letter changes.
 */
package com.evdetra.audio.sortlistview;

public interface OnLetterChangedListener {
	public void onLetterChanged(String letter);
}
