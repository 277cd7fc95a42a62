/*
 * Handles the reply to a phone-number change from EditTelActivity, parsing the body with
 * JSONObject instead of DataBean. Any type other than 1 shows the server's msg. Type 1 stores the
 * new number on AppContext's current user, passes the activity to
 * ActivityStackManager.finishActivity, saves the user with PrefsHelper and shows a success toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EditTelCallback extends LoadingResponseHandler {
	
	final EditTelActivity activity;
	/**
	 * Number typed by the user, applied only after the server answers with type 1.
	 */
	private final String newTel;

	EditTelCallback(EditTelActivity editTelActivity, Activity activity,
			boolean showFail, String tel) {
		super(activity, showFail);
		this.activity=editTelActivity;
		this.newTel=tel;
	}

	@Override
	public void printResponse(String res) {
		// Bad JSON or a missing key throws JSONException, which is logged and shown as a failure
		// toast, and the editor stays open.
		try {
			JSONObject  getObject=new JSONObject(res);
			int type = getObject.getInt("type");
			if (type != 1) {
				// getString throws if "msg" is missing, and that exception is handled by the catch
				// below.
				Toast.makeText(activity.context, getObject.getString("msg"),
						Toast.LENGTH_LONG).show();
			} else {
				AppContext.getInstance().currentUser.setTel(newTel);
				ActivityStackManager.getInstance().finishActivity(activity);
				PrefsHelper.saveUser(activity.context, AppContext.getInstance().currentUser);
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "修改失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}
}
