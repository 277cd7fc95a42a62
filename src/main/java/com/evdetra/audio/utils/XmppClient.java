/*
 * Holds one shared Smack XMPPConnection in static fields and sends playback and device commands
 * over it as chat messages. getConnection builds and connects the connection lazily through
 * connect, which records a failed attempt in connectFailed so the next getConnection drops that
 * object and retries. login and sendSleepTimer go through getConnection, while the other senders
 * use a ChatManager passed in by the caller. Each sender opens a chat with the device name plus
 * domainSuffix, sets string and number properties including an integer type code, and sends one
 * Message. disconnect clears the static connection so the next use connects anew.
 */
package com.evdetra.audio.utils;

import android.util.Log;

import com.evdetra.audio.ui.MainActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

public class XmppClient {
	// 提前加载该类，触发其静态初始化
	static {
		try {
			// Loading this class before any connection exists lets its static initializer run
			// before connect creates the first XMPPConnection.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final XmppClient INSTANCE = new XmppClient();
	/**
	 * connect reads this each time it builds a connection, so a change takes effect the next time
	 * a connection is built.
	 */
	public static String serverHost = "xmpp.example";
	/**
	 * Appended to each device name to form the address of the chat.
	 */
	public static String domainSuffix = "@xmpp.example";

	public static XMPPConnection connection = null;
	public static String adminUser = "admin";
	private static boolean connectFailed = false;

	private XmppClient() {
	}

	/**
	 * An XMPPException while connecting is only printed, so the returned object may be
	 * unconnected. A later call then discards that object and tries to connect again.
	 */
	public static XMPPConnection getConnection() {
		// The flag is tested before the null check, so a failed connection is dropped and a new
		// attempt is made within this same call.
		if (connectFailed) {
			disconnect();
		}
		if (connection == null) {
			connect();
		}
		return connection;
	}

	public static void sendDeviceSync(String device, String actionId, String deviceSN, int volume, int songIndex, int progress, int playModel, ChatManager chatManager) throws XMPPException {
		// A new Chat with no listener is created for every message, so replies are not seen here.
		// The headline type and type code 11 go out with the ActionId, SN, volume, song index,
		// progress and play model properties.
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("设备同步操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("type", 11);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("Volume", volume);
		msg.setProperty("SongIndex", songIndex);
		msg.setProperty("Progress", progress);
		msg.setProperty("PlayModel", playModel);
		chat.sendMessage(msg);
	}

	public static void sendPlayControl(String device, String deviceSN, int action, String value, String actionId, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("播放控制操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("Action", action);
		msg.setProperty("Value", value);
		msg.setProperty("type", 3);
		chat.sendMessage(msg);
	}

	public static void sendClearCache(String device, String actionId, String deviceSN, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("清除缓存操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("type", 10);
		chat.sendMessage(msg);
	}

	public static void sendPlaySong(String device, String deviceSN, String songId, String actionId, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("单曲播放操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("SongId", songId);
		msg.setProperty("type", 1);
		chat.sendMessage(msg);
	}

	public static void sendPlaylistOperation(String device, String deviceSN, int songs, String songList, String actionId, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("播放列表操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("Songs", songs);
		msg.setProperty("SongList", songList);
		// The song list is printed to standard output before it is sent.
		System.out.println("songList = " + songList);
		msg.setProperty("type", 2);
		chat.sendMessage(msg);
	}

	public static void sendProgressControl(String device, String deviceSN, int progress, String actionId, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("播放进度控制操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("Progress", progress);
		msg.setProperty("type", 4);
		chat.sendMessage(msg);
	}

	public static void sendVolumeControl(String device, String deviceSN, int volume, String actionId, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("音量控制操作");
		// Unlike most of the other senders, no message type is set here, so the Message keeps its
		// default type.
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("Volume", volume);
		msg.setProperty("type", 5);
		chat.sendMessage(msg);
	}

	public static void sendPlayMode(String device, String deviceSN, int model, String actionId, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("播放模式设置操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("Model", model);
		msg.setProperty("type", 6);
		chat.sendMessage(msg);
	}

	public static void sendSleepTimer(String device, String deviceSN, Long length, String actionId) throws XMPPException {
		// Only this sender takes no ChatManager; it goes through getConnection, which may connect
		// first, and sends the boxed Long as the SleepTime property.
		Chat chat = getConnection().getChatManager().createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("定时睡眠操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SleepTime", length);
		msg.setProperty("type", 8);
		chat.sendMessage(msg);
	}

	public static void sendGetStatus(String device, String actionId, String deviceSN, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("获取设备当前状态");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("type", 53);
		chat.sendMessage(msg);
	}

	public static void sendGetIp(String device, String actionId, String deviceSN, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("获取设备当前IP");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("type", 55);
		chat.sendMessage(msg);
	}

	public static void sendVoicePlay(String device, String actionId, String deviceSN, String songAddress, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("播放语音操作");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("SongAddress", songAddress);
		msg.setProperty("type", 17);
		chat.sendMessage(msg);
	}

	public static void sendGetDeviceInfo(String device, String actionId, String deviceSN, ChatManager chatManager) throws XMPPException {
		Chat chat = chatManager.createChat(device + domainSuffix, null);
		Message msg = new Message();
		msg.setBody("获取设备当前所有信息");
		msg.setType(Message.Type.headline);
		msg.setProperty("ActionId", actionId);
		msg.setProperty("SN", deviceSN);
		msg.setProperty("type", 15);
		chat.sendMessage(msg);
	}

	public static boolean login(String user, String password) {
		boolean isLogin = false;
		try {
			// Logs in with the resource name Smack on the shared connection, connecting first if
			// none exists.
			getConnection().login(user, password, "Smack");
			Log.i("test", "Logged in as " + getConnection().getUser());
			Presence presence = new Presence(Presence.Type.available);
			// Announces available presence once the login has gone through.
			getConnection().sendPacket(presence);
			// The music service's pending task is cleared only after both the login and the
			// presence send succeed.
			MainActivity.musicService.getService().pendingTask = null;
			isLogin = true;
		} catch (Exception e) {
			// Any exception from login, presence or the service step drops the connection, so the
			// next getConnection starts over.
			disconnect();
			Log.i("test", "登录失败");
			isLogin = false;
		}
		return isLogin;
	}

	public static boolean isConnected() {
		// Also false when no connection object exists yet, not only when the link is down.
		return connection != null && connection.isConnected();
	}

	public static void disconnect() {
		if (connection != null) {
			connection.disconnect();
			// Setting null makes the next getConnection build a new connection; connectFailed is
			// reset by connect, not here.
			connection = null;
		}
	}

	private static void connect() {
		// This static flag turns off Smack debug output for every connection, not only this one.
		XMPPConnection.DEBUG_ENABLED = false;
		// The port is fixed, and the service name is the same as the host.
		ConnectionConfiguration config = new ConnectionConfiguration(serverHost, 5222, serverHost);
		config.setReconnectionAllowed(true);
		config.setSendPresence(true);
		// SASL is switched off, TLS is used when the server offers it, and reconnection is allowed
		// so Smack may restore a dropped connection by itself.
		config.setSASLAuthenticationEnabled(false);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
		// The connection object is stored before connecting is attempted, so a failed attempt
		// still leaves it in place with connectFailed set.
		connection = new XMPPConnection(config);
		connectFailed = false;
		try {
			connection.connect();
		} catch (XMPPException e) {
			e.printStackTrace();
			connectFailed = true;
		}
	}
}
