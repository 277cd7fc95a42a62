/*
 * Produces the XML bodies that the router's SysInfo endpoint takes, using getSysInfo wrappers for
 * queries and setSysInfo wrappers for settings. The query and upgrade builders return fixed
 * strings, while the SSID and join-wireless builders copy map values into attributes through attr.
 */
package com.evdetra.audio.api;

import java.util.Map;

public class RouterXml {
	public static String routerBaseUrl = "http://192.168.222.254";
	/**
	 * Computed once when the class loads, so a later change to routerBaseUrl is not reflected
	 * here; RouterClient builds its URLs from routerBaseUrl at each call.
	 */
	public static String sysInfoUrl = routerBaseUrl + "/cgi-bin/SysInfo";

	public static String buildSsidQuery()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<getSysInfo>")
		.append("<SSID>")
		.append("</SSID>")
		.append("</getSysInfo>");
		return sb.toString();		
	}
	
	public static String buildSsidSet(Map<String, Object> params)
	{
		StringBuffer sb = new StringBuffer();
		// Keys name, encrypt, password and tkip_aes fill attributes, and encrypt_len and format
		// are always empty. With name "a" and the others "b" this yields <setSysInfo><SSID
		// name="a" encrypt="b" password="b" tkip_aes="b" encrypt_len="" format=""
		// ></SSID></setSysInfo>.
		sb.append("<setSysInfo>")
		.append("<SSID")
		.append("  name=\""     + attr(params.get("name"))
				+ "\" encrypt=\"" + attr(params.get("encrypt"))
				+ "\" password=\"" + attr(params.get("password"))
				+ "\" tkip_aes=\"" + attr(params.get("tkip_aes"))
				+ "\" encrypt_len=\"" + "" + "\" format=\"" + "\"  ")
		.append(">")
		.append("</SSID>")
		.append("</setSysInfo>");
		return sb.toString();		
	}
	
	public static String buildVersionQuery()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<getSysInfo>")
		.append("<Version ")
		.append(">")
		.append("</Version>")
		.append("</getSysInfo>");
		return sb.toString();		
	}
	
	public static String buildJoinWirelessSet(Map<String, Object> params)
	{
		StringBuffer sb = new StringBuffer();
		// Each of the six keys becomes one attribute of a single AP element nested in
		// JoinWireless. Neighbouring attributes are separated by two spaces because each fragment
		// both ends and begins with one.
		sb.append("<setSysInfo>")
		.append("<JoinWireless>")
		.append("<AP")
		.append(" name=\"" + attr(params.get("name")) + "\" ")
		.append(" encrypt=\"" + attr(params.get("encrypt")) + "\" ")
		.append(" channel=\"" + attr(params.get("channel")) + "\" ")
		.append(" rssi=\"" + attr(params.get("rssi")) + "\" ")
		.append(" tkip_aes=\"" + attr(params.get("tkip_aes")) + "\" ")
		.append(" password=\"" + attr(params.get("password")) + "\" ")
		.append(">")
		.append("</AP>")
		.append("</JoinWireless>")
		.append("</setSysInfo>");
		return sb.toString();		
	}

	
	public static String buildApListQuery(){
		StringBuffer sb = new StringBuffer();
		sb.append("<getSysInfo>")
		.append("<APList>")
		.append("</APList>")
		.append("</getSysInfo>");
		return sb.toString();
	}
	
	public static String buildRemoteApQuery(){
		StringBuffer sb = new StringBuffer();
		sb.append("<getSysInfo>")
		.append("<RemoteAP>")
		.append("</RemoteAP>")
		.append("</getSysInfo>");
		return sb.toString();
	}
	
	public static String buildSerialNumberQuery(){
		StringBuffer sb = new StringBuffer();
		sb.append("<getSysInfo>")
		.append("<SerialNumber>")
		.append("</SerialNumber>")
		.append("</getSysInfo>");
		return sb.toString();
	}
	
	/**
	 * Escapes the five XML special characters so a value cannot close its attribute or add
	 * elements. For example, a"b&c becomes a&quot;b&amp;c. Each character is handled once in a
	 * single pass, so the ampersands this adds are never escaped again.
	 */
	private static String attr(Object value) {
		// A missing key or null value becomes the text "null" through String.valueOf, and
		// non-string values use their toString.
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	public static String buildUpgradeCommand() {
		StringBuffer sb = new StringBuffer();
		sb.append("<setSysInfo>")
		.append("<Upgrade>")
		.append("</Upgrade>")
		.append("</setSysInfo>");
		return sb.toString();
	}
}
