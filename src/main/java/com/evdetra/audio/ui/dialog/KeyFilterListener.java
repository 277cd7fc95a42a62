/*
 * Consumes the volume up and volume down keys so they do nothing while the dialog shows. All other
 * keys pass through.
 */
package com.evdetra.audio.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyFilterListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			return true;
		}

		return false;
	}
}
