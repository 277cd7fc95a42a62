package com.evdetra.audio.bean;

import android.content.Context;

import com.evdetra.audio.entity.CompanyInfo;
import com.evdetra.audio.entity.DynamicList;
import com.evdetra.audio.entity.HelpCenter;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.entity.RankSong;
import com.evdetra.audio.entity.SearchSongsDataSongsData;
import com.evdetra.audio.entity.Song;
import com.evdetra.audio.entity.SongDetail;
import com.evdetra.audio.entity.User;
import com.evdetra.audio.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson target for the answers of the app backend, and the parsers of the Xiami answers.
 *
 * Backend answer (explainJson), every key optional except type:
 * {"type":1 (success) | other, "msg":"...",
 *  "userInfo":{User fields: id, name, email, userLogo, companyid, ...},   login/register/thirdLogin
 *  "userId":123,                                                          findPassword
 *  "latelyPlayList":[PlayerList], "musicCollectList":[PlayerList], "totalPageNum":n,
 *  "content":"html",                                                      company news
 *  "list":[{"id":1,"title":"..."}],                                       help list
 *  "companyInfo":{"banner":[{"bid":1,"imgPath":"...","title":"..."}]},
 *  "dynamicList":[{"id":1,"title":"...","logo":"path","addtime":"..."}], "total":pages}
 * Dates (User.addTime) must be in Gson's default format or left out.
 *
 * Xiami answers: everything sits under "data":
 *  song detail  {"data":{"song":{Song: song_id, song_name, singers, logo, album_logo, artist_logo,
 *                listen_file, lyric_file, length}}}
 *  search       {"data":{"songs":[{song_id, song_name, album_logo, singer}]}}
 *  rank / daily {"data":{"object_id":1,"title":"...","logo":"...","logo_middle":"...",
 *                "update_date":"...","cont":"...","songs":[RankSong fields]}}
 */
public class DataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private String msg;
	private User userInfo;
	private long userId;
	private List<PlayerList> latelyPlayList;
	private List<PlayerList> musicCollectList;
	public int totalPageNum;
	private String content;
	private List<HelpCenter> list;
	private CompanyInfo companyInfo;
	public List<DynamicList> dynamicList;
	public int total;

	/** The backend answer as a DataBean; null when it is not such JSON. */
	public static DataBean explainJson(String json, Context context) {
		try {
			return new Gson().fromJson(json, DataBean.class);
		} catch (Exception e) {
			LogUtils.error("DataBean", e.toString());
		}
		return null;
	}

	/** The "data" object of a Xiami answer, or null. */
	private static JsonObject xiamiData(String json) {
		JsonElement root = new JsonParser().parse(json);
		if (root == null || !root.isJsonObject()) {
			return null;
		}
		JsonElement data = root.getAsJsonObject().get("data");
		return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
	}

	/** Xiami song detail: data.song; null when missing or unreadable. */
	public static Song getSongByIdJson(String json, Context context) {
		try {
			JsonObject data = xiamiData(json);
			if (data != null && data.has("song")) {
				return new Gson().fromJson(data.get("song"), Song.class);
			}
		} catch (Exception e) {
			LogUtils.error("DataBean", e.toString());
		}
		return null;
	}

	/** Xiami search: data.songs; null when missing or unreadable. */
	public static List<SearchSongsDataSongsData> searchJson(String json, Context context) {
		try {
			JsonObject data = xiamiData(json);
			if (data != null && data.has("songs")) {
				return new Gson().fromJson(data.get("songs"),
						new TypeToken<List<SearchSongsDataSongsData>>() {
						}.getType());
			}
		} catch (Exception e) {
			LogUtils.error("DataBean", e.toString());
		}
		return null;
	}

	/** Xiami chart: the songs under data.songs; null when missing or unreadable. */
	public static ArrayList<RankSong> rankJson(String json, Context context) {
		try {
			JsonObject data = xiamiData(json);
			if (data != null && data.has("songs")) {
				return new Gson().fromJson(data.get("songs"),
						new TypeToken<ArrayList<RankSong>>() {
						}.getType());
			}
		} catch (Exception e) {
			LogUtils.error("DataBean", e.toString());
		}
		return null;
	}

	/** Xiami chart: the chart itself (title, logo, update date, text) from data; or null. */
	public static SongDetail songDetailJson(String json, Context context) {
		try {
			JsonObject data = xiamiData(json);
			if (data != null) {
				return new Gson().fromJson(data, SongDetail.class);
			}
		} catch (Exception e) {
			LogUtils.error("DataBean", e.toString());
		}
		return null;
	}

	/** Xiami daily recommendation: same shape as a chart, its songs. */
	public static ArrayList<RankSong> dayTopJson(String json, Context context) {
		return rankJson(json, context);
	}

	public int getType() {
		return type;
	}

	public String getMsg() {
		return msg;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public long getUserId() {
		return userId;
	}

	public List<PlayerList> getLatelyPlayList() {
		return latelyPlayList;
	}

	public List<PlayerList> getMusicCollectList() {
		return musicCollectList;
	}

	public String getContent() {
		return content;
	}

	public List<HelpCenter> getList() {
		return list;
	}

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}
}
