/*
 * Handles the reply to the system-info request that IxrilinConfigDialog.querySn sends. On success
 * it extracts the serial number, stores or refreshes the device, sets the app channel id, notifies
 * the ConfigCallback, resets the retry count, broadcasts success and posts message 3. Any parse
 * failure or request failure posts message 1 with the same address, so ConfigHandler retries while
 * fetchCount stays below five.
 */
package com.evdetra.audio.ui.dialog;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.XmlMapParser;
import com.ls.dm.security.DmSecurity;

import java.util.Map;

class SnQueryCallback extends LoadingResponseHandler {

	final IxrilinConfigDialog dialog;

	private final String requestArg;

	SnQueryCallback(IxrilinConfigDialog acd, Context context,
			boolean showLoading, String argString) {
		super(context, showLoading);
		this.dialog = acd;
		this.requestArg = argString;
	}

	Map<String, Object> responseParams;

	@Override
	public void printResponse(String response) {
		Log.i("test", response + "获取SN码成功的信息");
		try {
			// the payload follows the "text/html" content type marker
			String parts[] = response.split("text/html");
			// A response without the marker throws here and falls through to the retry branch.
			response = parts[1];
			responseParams = XmlMapParser.xmlToMap(response);
			String encodedSn = DmSecurity.encode(responseParams.get(
					"getsysinfo.serialnumber.value").toString());
			// Existence is checked by the encoded serial. Only an unknown serial is inserted, and
			// the record holds both the encoded and the plain serial.
			if (!dialog.deviceDao.exists(encodedSn)) {
				Device device = new Device(0, encodedSn, null, responseParams
						.get("getsysinfo.serialnumber.value").toString(), 1);
				dialog.deviceDao.insert(device);
			}
			dialog.deviceDao.updateLast(encodedSn, 0);
			System.out.println(responseParams.get(
					"getsysinfo.serialnumber.value").toString()
					+ "获取到sn");
			AppContext.getInstance().channelId = dialog.deviceDao
					.getLastEncode();
			dialog.callback.onSnReady();

			dialog.fetchCount = 0;
			dialog.sendSuccessBroadcast(dialog.context);
			Message message = new Message();
			message.what = 3;
			dialog.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 1;
			message.obj = requestArg;
			dialog.handler.sendMessage(message);
		}

	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		Log.i("test", arg1 + "获取SN码失败的信息");
		// Marks the app as disconnected before retrying.
		AppContext.getInstance().isConnected = false;
		Message message = new Message();
		message.what = 1;
		message.obj = requestArg;
		dialog.handler.sendMessage(message);
	}
}
