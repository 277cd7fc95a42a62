package com.evdetra.audio.bean;

import android.content.Context;

import com.evdetra.audio.entity.Album;
import com.evdetra.audio.entity.Albums;
import com.evdetra.audio.entity.Categories;
import com.evdetra.audio.entity.Focuses;
import com.evdetra.audio.entity.MessageList;
import com.evdetra.audio.entity.Tags;
import com.evdetra.audio.entity.Track;
import com.evdetra.audio.entity.Tracks;
import com.evdetra.audio.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parsers of the Ximalaya answers (GET http://3rd.ximalaya.com/...). Keys are snake_case and equal
 * the entity field names. Each parser gives null when the answer lacks its key or is not JSON.
 *
 *  categories?icon_version=5        {"categories":[{"id":2,"title":"...","cover_url":"..."}]}
 *  categories/{cid}/tags            {"tags":[{name, cover_url_small, cover_url_large}]}
 *  categories/{cid}/hot_albums      {"total_count":n,"albums":[Albums fields]}
 *  tracks/{id}                      {Track fields at the top level: id, title, play_url_64, ...}
 *  albums/{id}/tracks               {"total_count":n,"album":{Album fields,"tracks":[Tracks]}}
 *  search/tracks                    {"total_count":n,"tracks":[Tracks fields]}
 *  focuses                          {"focuses":[Focuses fields]}
 * The message list of the app backend (queryInfoList.do) is read here too:
 *                                   {"type":1,"list":[MessageList fields]}
 */
public class XimaBean {

	private static JsonObject root(String json) {
		JsonElement root = new JsonParser().parse(json);
		return root != null && root.isJsonObject() ? root.getAsJsonObject() : null;
	}

	/** The array under key, as a list of the given element type; null when missing. */
	private static <T> List<T> listOf(String json, String key, Type type) {
		try {
			JsonObject root = root(json);
			if (root != null && root.has(key) && root.get(key).isJsonArray()) {
				return new Gson().fromJson(root.get(key), type);
			}
		} catch (Exception e) {
			LogUtils.error("XimaBean", e.toString());
		}
		return null;
	}

	public static List<Categories> getCategoriesList(String json, Context context) {
		return listOf(json, "categories", new TypeToken<List<Categories>>() {
		}.getType());
	}

	public static List<Tags> getCateTagsList(String json, Context context) {
		return listOf(json, "tags", new TypeToken<List<Tags>>() {
		}.getType());
	}

	public static List<Albums> getTagsAlbums(String json, Context context) {
		return listOf(json, "albums", new TypeToken<List<Albums>>() {
		}.getType());
	}

	/** total_count of a paged answer (hot albums, album tracks); 0 when missing. */
	public static int getAlbumsListCount(String json, Context context) {
		try {
			JsonObject root = root(json);
			if (root != null && root.has("total_count")) {
				return root.get("total_count").getAsInt();
			}
		} catch (Exception e) {
			LogUtils.error("XimaBean", e.toString());
		}
		return 0;
	}

	public static Track getTrack(String json, Context context) {
		try {
			JsonObject root = root(json);
			if (root != null) {
				return new Gson().fromJson(root, Track.class);
			}
		} catch (Exception e) {
			LogUtils.error("XimaBean", e.toString());
		}
		return null;
	}

	public static Album getAlbum(String json, Context context) {
		try {
			JsonObject root = root(json);
			if (root != null && root.has("album")) {
				return new Gson().fromJson(root.get("album"), Album.class);
			}
		} catch (Exception e) {
			LogUtils.error("XimaBean", e.toString());
		}
		return null;
	}

	public static List<Tracks> getSearchMusic(String json, Context context) {
		return listOf(json, "tracks", new TypeToken<List<Tracks>>() {
		}.getType());
	}

	public static List<Focuses> getBannerInfo(String json, Context context) {
		return listOf(json, "focuses", new TypeToken<List<Focuses>>() {
		}.getType());
	}

	public static List<MessageList> getMessageList(String json, Context context) {
		return listOf(json, "list", new TypeToken<List<MessageList>>() {
		}.getType());
	}
}
