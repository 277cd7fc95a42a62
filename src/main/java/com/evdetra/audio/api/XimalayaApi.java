/*
 * Issues GET requests to a remote HTTP API for home icons, recommendations, category tags, albums
 * by tag, track lists, track detail and track search. Each request method fills RequestParams with
 * the i_am field and a device identifier uni from AppUtil, then calls sendGet. sendGet prefixes
 * baseUrl to a relative path built from ApiUrls and sends it on one shared client with a 10 second
 * timeout. Results arrive asynchronously through the given handler.
 */
package com.evdetra.audio.api;

import android.content.Context;
import android.util.Log;

import com.evdetra.audio.utils.AppUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class XimalayaApi {
	// Host of the API, a setting so runs and tests can point it elsewhere.
	public static String baseUrl = "http://3rd.ximalaya.com/";
	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	static {
		httpClient.setTimeout(10000);
	}

	/***
	 * 获取首页的icons
	 * @param handler 自定义的相应句柄
	 * @param context context
	 */
	public static void requestHomeIcons(LoadingResponseHandler handler, Context context) {
		RequestParams params = new RequestParams();
		params.put("i_am", "YOUR_PARTNER_ID");
		params.put("icon_version", "5");
		params.put("uni", AppUtil.getDeviceId2(context));
		sendGet(ApiUrls.categories, params, handler);
	}

	public static void requestCategoryPage(LoadingResponseHandler handler, Context context, int cId) {
		RequestParams params = new RequestParams();
		params.put("i_am", "YOUR_PARTNER_ID");
		params.put("uni", AppUtil.getDeviceId2(context));
		// Category id 5 gives the path ApiUrls.categories + "/5/" + ApiUrls.tags, which sendGet
		// then appends to baseUrl.
		sendGet(ApiUrls.categories + "/" + cId + "/" + ApiUrls.tags, params, handler);
	}

	public static void requestTracksByTag(LoadingResponseHandler handler, Context context, int cId, String tag, int page, int number) {
		RequestParams params = new RequestParams();
		params.put("i_am", "YOUR_PARTNER_ID");
		params.put("uni", AppUtil.getDeviceId2(context));
		params.put("tag", tag);
		// Page and page size are sent as decimal strings, so page 2 becomes "2".
		params.put("page", page + "");
		params.put("per_page", number + "");
		sendGet(ApiUrls.categories + "/" + cId + "/" + ApiUrls.hotAlbums, params, handler);
	}

	public static void requestAlbumDetail(LoadingResponseHandler handler, Context context, long trackId) {
		RequestParams params = new RequestParams();
		params.put("i_am", "YOUR_PARTNER_ID");
		params.put("uni", AppUtil.getDeviceId2(context));
		// The value given as trackId is placed after ApiUrls.tracks in the path and is not sent as
		// a parameter.
		sendGet(ApiUrls.tracks + "/" + trackId, params, handler);
	}

	public static void requestAlbumTracks(LoadingResponseHandler handler, Context context, long albumId, int page, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("i_am", "YOUR_PARTNER_ID");
		params.put("uni", AppUtil.getDeviceId2(context));
		params.put("page", page + "");
		params.put("per_page", pageSize + "");
		sendGet(ApiUrls.albums + "/" + albumId + "/tracks", params, handler);
	}


	public static void searchTracks(LoadingResponseHandler handler, Context context, String keyword, int page, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("i_am", "YOUR_PARTNER_ID");
		params.put("q", keyword);
		// category_id is always 2.
		params.put("category_id", String.valueOf(2));
		params.put("page", String.valueOf(page));
		params.put("per_page", String.valueOf(pageSize));
		params.put("uni", AppUtil.getDeviceId2(context));
		sendGet(ApiUrls.search + "/" + ApiUrls.tracks, params, handler);
	}


	/**
	 * The path is joined directly after baseUrl with no separator added, so it relies on the
	 * trailing slash that baseUrl ends with.
	 */
	public static void sendGet(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		url = baseUrl + url;
		// The full query is logged only when params is non-null; the request is sent either way.
		if (params != null) {
			Log.i("test", url + "?" + params.toString());
		}
		httpClient.get(url, params, handler);
	}

	/***
	 * 获取首页为您推荐中的item
	 * @param handler 自定义的相应句柄
	 * @param context context
	 */
	public static void requestRecommendations(LoadingResponseHandler handler, Context context) {
		RequestParams params = new RequestParams();
		params.put("i_am", "YOUR_PARTNER_ID");
		params.put("uni", AppUtil.getDeviceId2(context));
		sendGet(ApiUrls.focuses, params, handler);
	}
}
