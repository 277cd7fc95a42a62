/*
 * Builds router query or settings XML through RouterXml and posts it as the form field data to the
 * router's SysInfo CGI path. All requests share one client with a 10 second timeout. Query
 * requests may target a given ip, while settings requests use RouterXml.routerBaseUrl, read at
 * each call.
 */
package com.evdetra.audio.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class RouterClient {
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    static {
        httpClient.setTimeout(10000);
    }

	/**路由器系统信息查询*/
	public static void requestSysInfo(LoadingResponseHandler handler,int sysInfoType,String ip){
		RequestParams params = new RequestParams();
		String dataXml = "";
		// Types 1, 2, 3, 6 and 7 pick a query; any other value leaves dataXml empty, and the
		// request is still sent.
		switch (sysInfoType) {
		case 1:   //无线热点的名字
			dataXml = RouterXml.buildSsidQuery();
			break;
		case 2:    //所有无线信号列表
			dataXml = RouterXml.buildApListQuery();
			break;
		case 3:
			dataXml = RouterXml.buildRemoteApQuery();
			break;
		case 7:   //路由器版本号
			dataXml = RouterXml.buildVersionQuery();
			break;
		case 6:   //SN号的查询
			dataXml = RouterXml.buildSerialNumberQuery();
			break;
		}
		params.put("data", dataXml);
		String url = "";
		if (ip != null&&!ip.equals("")) {
			url = "http://" + ip + "/cgi-bin/SysInfo";
		} else {
			url = RouterXml.routerBaseUrl + "/cgi-bin/SysInfo";
		}
		Log.i("test","你大爷的"+url);
		send(url,params, handler);
	}

	public static void requestSetInfo(LoadingResponseHandler handler,int setInfoType,Map<String, Object> params){
		RequestParams requestParams = new RequestParams();
		String paramsXml = "";
		// Here 7 selects the upgrade command, unlike 7 in requestSysInfo, which queries the
		// version; unknown types post an empty data field.
		switch (setInfoType) {
		case 4:
			paramsXml = RouterXml.buildSsidSet(params);
			break;
		case 5:
			paramsXml = RouterXml.buildJoinWirelessSet(params);
			break;
		case 7:    //可升级操作
			paramsXml = RouterXml.buildUpgradeCommand();
			break;
		}
		requestParams.put("data", paramsXml);
		send(RouterXml.routerBaseUrl + "/cgi-bin/SysInfo",requestParams, handler);
	}
	public static void send(String url, RequestParams params ,AsyncHttpResponseHandler handler) {
		httpClient.post(url, params, handler);
	}
}
