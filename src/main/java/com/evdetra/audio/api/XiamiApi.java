package com.evdetra.audio.api;

import android.util.Log;

import com.evdetra.audio.sign.RequestSigner;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;
import java.util.TreeMap;

/**
 * Static GET wrappers for the Xiami music API. Every call sends app_key and _t, and a sign made
 * by RequestSigner over all the other parameters with appSecret.
 */
public class XiamiApi {
	// Host of the API and the app's key pair, settings so runs and tests can point them elsewhere.
	public static String baseUrl = "http://api.xiami.com/";
	public static String appKey = "YOUR_APP_KEY";
	public static String appSecret = "YOUR_APP_SECRET";

	public static String songDetail = "song/detail";
	public static String searchSongs = "search/songs";
	public static String rankSongs = "rank/songs";
	public static String dailySongs = "recommend/daily-songs";

	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	static {
		httpClient.setTimeout(10000);
	}

	/** 歌曲详情 */
	public static void getSongDetail(LoadingResponseHandler handler, long id) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("id", id + "");
		sendGet(songDetail, params, handler);
	}

	/** 搜索歌曲 */
	public static void searchSongs(LoadingResponseHandler handler, String keyword) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("keyword", keyword);
		sendGet(searchSongs, params, handler);
	}

	/** 排行榜的歌曲, type 为榜单编号 */
	public static void getRankSongs(LoadingResponseHandler handler, int type) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("type", type + "");
		sendGet(rankSongs, params, handler);
	}

	/** 每日推荐的歌曲 */
	public static void getDailySongs(LoadingResponseHandler handler) {
		sendGet(dailySongs, new TreeMap<String, String>(), handler);
	}

	public static void sendGet(String path, TreeMap<String, String> params, AsyncHttpResponseHandler handler) {
		params.put("app_key", appKey);
		params.put("_t", System.currentTimeMillis() + "");
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			requestParams.put(entry.getKey(), entry.getValue());
		}
		requestParams.put("sign", RequestSigner.sign(params, appSecret));
		String url = baseUrl + path;
		Log.i("test", url + "?" + requestParams.toString());
		httpClient.get(url, requestParams, handler);
	}
}
