/*
 * Parses each incoming chat message's "type" property as an integer and always sends an
 * audio-control broadcast carrying it. It then branches on that type to hand control events,
 * result codes, player status, background status or the speaker IP to the owning MusicService
 * through the outer listener. Only types 7, 253, 252, 16, 54 and 56 get extra handling. Each
 * branch reads further properties as text and parses them, so non-numeric text makes
 * processMessage throw.
 */
package com.evdetra.audio.service;

import android.os.Bundle;
import android.util.Log;

import com.evdetra.audio.utils.AppUtil;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

class IncomingMessageListener implements org.jivesoftware.smack.MessageListener {

	final ConnectionCreatedListener outer;
	
	IncomingMessageListener(final ConnectionCreatedListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void processMessage(Chat chat, Message message) {
		System.out.println("--有没进4");
		// Every later branch keys on this parsed value, so a message whose type is not a decimal
		// number stops here.
		int type = Integer.parseInt(message.getProperty("type").toString());
		message.getProperty("Volume");
		// 日志
		Log.i("test", type + "");

		// 音效
		outer.service.sendControlBroadcast("com.evdetra.audio.receiver.BROADCAST_AUDIOCONTROL", 0,
				null, type, 0,0);
		// 播放、暂停
		if (type == 7) {
			// Type 7 carries an event code and its raw value, which are relayed unchanged as the
			// CM control broadcast.
			int eventType = Integer.parseInt(message.getProperty("EventType")
					.toString());
			String value = message.getProperty("Value").toString();
			Log.i("test", eventType + "---" + value);
			outer.service.sendControlBroadcast("com.evdetra.audio.receiver.BROADCAST_CMCONTROL",
					eventType, value, 0, 0,0);
		} else if (type == 253) {
			outer.service.sendCmMessage(message);
		} else if (type == 252) {
			int resultCode = Integer.parseInt(message.getProperty("resultCode")
					.toString());
			// The speaker's resultCode becomes the message's what, so loadHandler's branch depends
			// directly on that code.
			android.os.Message handlerMessage = android.os.Message.obtain();
			handlerMessage.what = resultCode;
			outer.service.loadHandler.sendMessage(handlerMessage);
		}
		/**
		 * 获取音响当前状态 包括 音量、播放模式、播放状态、进度
		 */
		else if (type == 16) {
			String SongId = message.getProperty("SongID").toString();
			String id = "";
			// Any SongID other than exactly "0" loses its first character. For example, "s1024"
			// becomes 1024 and "0" stays 0. An empty SongID makes substring throw.
			if (!SongId.equals("0")) {
				id = SongId.substring(1, SongId.length());
			} else {
				id = "0";
			}

			Bundle bundle = new Bundle();
			bundle.putInt("Volume",
					Integer.parseInt(message.getProperty("Volume").toString()));
			bundle.putInt("PlayModel",
					Integer.parseInt(message.getProperty("PlayModel").toString()));
			bundle.putInt("PlayStatus",
					Integer.parseInt(message.getProperty("PlayStatus").toString()));
			bundle.putInt("Progress",
					Integer.parseInt(message.getProperty("Progress").toString()));
			bundle.putInt("resultCode",
					Integer.parseInt(message.getProperty("resultCode").toString()));
			// The ID is parsed as a long, so values beyond int range still fit.
			bundle.putLong("SongID", Long.parseLong(id));
			outer.service.sendPlayStateBroadcast(bundle);

		}

		/**
		 * 背景音乐状态
		 */
		else if (type == 54) {
			int status = Integer.parseInt(message.getProperty("status").toString());
			// The status goes to serviceListener as received, with no range check here.
			outer.service.serviceListener.onStatusChanged(status);
		}
		/**
		 * 获取网络意向地址
		 */
		else if (type == 56) {
			String positionText = message.getProperty("NetworkIP").toString();
			Log.i("test", "获取到的音响IP地址" + positionText);
			// The IP is stored in the shared AppUtil field before requestData is called with it.
			AppUtil.positionText = positionText;
			outer.service.requestData(positionText);
		}
	}
}
