/*
 * Handles a SongActionDialog request whose JSON reply carries an int type and a msg. Type 1 calls
 * playCallback.onCancel if it is set and toasts msg. The dialog is dismissed for any parsed type.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DismissJsonCallback extends LoadingResponseHandler {
	DismissJsonCallback(SongActionDialog dialog, Activity app) {
		super(app);
		this.dialog = dialog;
	}

	final SongActionDialog dialog;

	@Override
	public void printResponse(String response) {
		super.printResponse(response);
		try {
			JSONObject result = new JSONObject(response);
			int type = result.getInt("type");
			if (type == 1) {
				if (dialog.playCallback != null) {
					dialog.playCallback.onCancel();
				}
				Toast.makeText(dialog.context, result.getString("msg"), Toast.LENGTH_SHORT)
						.show();
			}

			dialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

	}
}
