/*
 * Wraps the platform WifiManager to build, add, enable, look up and remove saved Wi-Fi networks. A
 * network is usually built by createConfiguration and handed to addNetwork. addNetwork enables the
 * returned id through enableNetwork, which saves the configuration only when enabling succeeds.
 * findConfiguration matches saved entries by their quoted SSID, and both removeNetwork and
 * createConfiguration use it to drop an older entry. getInstance caches the first helper it
 * builds, while the public constructor can still create separate ones.
 */
package com.evdetra.audio.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 自定义的Wifi助手类，提供Wifi的基本操作
 * 
 */
public class WifiHelper {

	private Context context;
	private WifiManager wifiManager;
	private static WifiHelper instance;

	/**
	 * Later calls ignore their context argument and return the cached helper.
	 */
	public static WifiHelper getInstance(Context context) {
		if (instance == null)
			instance = new WifiHelper(context);
		return instance;
	}

	public WifiHelper(Context context) {
		this.context = context;
		this.wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * 设置wifi
	 * 
	 * @param SSID
	 *            WiFi网络SSID
	 * @param preSharedKey
	 *            wifi密码
	 * @param type
	 *            1.无密码 2.wep 3.wpa/wpa2
	 */
	public WifiConfiguration createConfiguration(String SSID,
			String preSharedKey, int type, String secode) {

		// All five bitsets are cleared, so only the flags set below end up in the configuration.
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// secode must be non-null. With "wifi", the SSID and keys are wrapped in double quotes,
		// and any saved network with the same SSID is removed from the device first. For example,
		// SSID Home with type 2 and key abc12 gives an SSID of "Home" in quotes and wepKeys[0] of
		// "abc12" in quotes.
		if (secode.equals("wifi")) {
			config.SSID = "\"" + SSID + "\"";
			removeNetwork(SSID);
			if (type == 1) {
				// 无密码
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.wepTxKeyIndex = 0;
			} else if (type == 2) {
				// WEP加密 隐藏
				config.hiddenSSID = true;
				config.wepKeys[0] = "\"" + preSharedKey + "\"";
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.SHARED);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.CCMP);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.TKIP);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.WEP40);
				config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
				config.allowedKeyManagement
						.set(WifiConfiguration.KeyMgmt.NONE);
				config.wepTxKeyIndex = 0;
			} else {
				// WPA2加密
				config.preSharedKey = "\"" + preSharedKey + "\"";
				config.hiddenSSID = true;
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.OPEN);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.TKIP);
				config.allowedKeyManagement
						.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.allowedPairwiseCiphers
						.set(WifiConfiguration.PairwiseCipher.TKIP);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.CCMP);
				config.allowedPairwiseCiphers
						.set(WifiConfiguration.PairwiseCipher.CCMP);
				config.status = WifiConfiguration.Status.ENABLED;
			}
		} else {
			// Any other secode uses the SSID exactly as passed, and every type starts from the
			// shared-key WEP settings set just below.
			config.SSID = SSID;
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
			// Type 1 stores an empty WEP key in slot 0, while types other than 1, 2 and 3 keep
			// only the base settings above.
			if (type == 1) {// 1.无密码
				config.wepKeys[0] = "";
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.wepTxKeyIndex = 0;
			} else if (type == 2) {// 2.wep
				config.hiddenSSID = true;
				config.wepKeys[0] = preSharedKey;
			} else if (type == 3) {// 3.wpa/wpa2
				// The key is stored as given, without the quotes the "wifi" branch adds, and the
				// WPA flags below are added to the base set rather than replacing it.
				config.preSharedKey = preSharedKey;
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.OPEN);
				config.allowedProtocols
						.set(WifiConfiguration.Protocol.RSN);
				config.allowedProtocols
						.set(WifiConfiguration.Protocol.WPA);
				config.allowedKeyManagement
						.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.allowedPairwiseCiphers
						.set(WifiConfiguration.PairwiseCipher.CCMP);
				config.allowedPairwiseCiphers
						.set(WifiConfiguration.PairwiseCipher.TKIP);
			}
		}
		
		return config;

	}

	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}

	/**
	 * 
	 * 设置指定的网络为连接
	 * 
	 * @param configId
	 *            指定的网络ID
	 * 
	 * @param disableOthers
	 *            表明是否关闭其他已配置的项
	 * 
	 * @return 成功返回true，失败返回false
	 * 
	 */

	public boolean enableNetwork(int configId, boolean disableOthers) {

		boolean isSuccessful = false;

		// -1 is what WifiManager.addNetwork returns when it rejects a configuration, so that case
		// returns false without calling the platform.
		if (configId != -1) {

			isSuccessful = wifiManager.enableNetwork(configId, disableOthers);

			if (isSuccessful)
				saveConfiguration();

		}

		return isSuccessful;

	}

	/**
	 * 添加新Network到设备中并连接。
	 * 
	 * @param config
	 *            一个组建好的WifiConfiguration
	 * 
	 * @param disableOthers
	 *            表明是否关闭其他已配置的项
	 * 
	 * @return 成功返回true，失败返回false
	 * 
	 */
	public boolean addNetwork(WifiConfiguration config, boolean disableOthers) {

		// The id from addNetwork flows straight into enableNetwork, so a single false covers both
		// a rejected add and a failed enable.
		return enableNetwork(wifiManager.addNetwork(config), disableOthers);

	}

	/**
	 * 去除一个Network。
	 * 
	 * @param SSID
	 *            需要去除的Network的SSID
	 * 
	 * @return 成功返回true，失败返回false
	 * 
	 */

	public boolean removeNetwork(String SSID) {

		boolean isSuccessful = false;

		// 先找到已存在的SSID网络
		WifiConfiguration config = findConfiguration(SSID);

		// 如果能找到这个将其从Wifi管理器中删除
		if (config != null)
			isSuccessful = wifiManager.removeNetwork(config.networkId);

		return isSuccessful;

	}

	/**
	 * 通过SSID获取完整的WifiConfiguration结构
	 * 
	 * @param SSID
	 *            需要查找的Network的SSID
	 * 
	 * @return 成功返回 WifiConfiguration，失败返回null
	 * 
	 */
	public WifiConfiguration findConfiguration(String SSID) {

		WifiConfiguration tmpConfig = null;

		// 首先获取设备已配置的Network
		List<WifiConfiguration> wifiConfigurations = getConfiguredNetworks();
		// A null list from the platform is treated the same as no match.
		if (wifiConfigurations == null)
			return tmpConfig;

		// 遍历已有的网络找到匹配SSID    使用带引号的SSID
		for (WifiConfiguration conf : wifiConfigurations) {
			// The caller passes the bare SSID, which is compared with the quoted form stored on
			// the device; the first match wins.
			if (conf.SSID.equals("\"" + SSID + "\"")) {
				tmpConfig = conf;
				break;
			}
		}

		return tmpConfig;

	}

	/**
	 * 获取设备已有的Network
	 * 
	 * @return 已有的Network,List<WifiConfiguration>
	 * 
	 */
	public List<WifiConfiguration> getConfiguredNetworks() {

		List<WifiConfiguration> wifiConfigurations = wifiManager
				.getConfiguredNetworks();

		return wifiConfigurations;

	}

	/**
	 * 保存WIFI配置修改
	 * 
	 */
	public void saveConfiguration() {

		wifiManager.saveConfiguration();

	}

	/**
	 * 判断该设备Wifi是否处于开启状态。
	 * 
	 * @return 开启状态返回true；关闭状态返回false。
	 * 
	 */
	public boolean isWifiEnabled() {

		return wifiManager.isWifiEnabled();

	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}

}
