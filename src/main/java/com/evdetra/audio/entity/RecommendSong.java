/*
 * Recommended-song record holding the same song, album and artist ids and names, lyric references,
 * logos, counts and title as RankSong, plus a recommendation text in reason, without the favourite
 * flag, authority or width. Unlike RankSong it is neither Parcelable nor Serializable; each
 * accessor only reads or writes its field.
 */
package com.evdetra.audio.entity;

public class RecommendSong {

    /** 歌曲*/
    private long song_id;
    /**
     * song_name pairs with song_id; the two are set independently, so nothing ensures they
     * describe the same song.
     */
    private String song_name;

    /** 专辑*/
    private long album_id;
    private String album_name;

    /** 艺人*/
    private long artist_id;
    private String artist_name;

    /** 歌词*/
    private String name;
    /**
     * lyric_file and lyric_text are separate fields; nothing here derives one from the other.
     */
    private String lyric_file;
    private String lyric_text;

    /** 试听*/
    private int demo;
    /**
     * listen_file is stored as a plain string; nothing here checks that it holds a usable address.
     */
    private String listen_file;

    /** 时间*/
    private int length;

    /** 推荐量*/
    private int recommends;

    /** 图片*/
    private String logo;
    /**
     * album_logo and artist_logo sit beside logo as independent strings; no getter falls back from
     * one to another when a value is null.
     */
    private String album_logo;
    private String artist_logo;

    /** 歌手*/
    private String singers;

    /** 播放量*/
    private int play_counts;

    /** 抬头*/
    private String title;

    /** 播放秒数*/
    private int play_seconds;

    /** 推荐语*/
    private String reason;


    /**
     * Getters return the stored values directly; string fields are null for any value never set.
     */
    public long getAlbum_id() {
        return album_id;
    }
    public String getAlbum_logo() {
        return album_logo;
    }
    public String getAlbum_name() {
        return album_name;
    }
    public long getArtist_id() {
        return artist_id;
    }
    public String getArtist_logo() {
        return artist_logo;
    }
    public String getArtist_name() {
        return artist_name;
    }
    public int getDemo() {
        return demo;
    }
    public int getLength() {
        return length;
    }
    public String getListen_file() {
        return listen_file;
    }
    public String getLogo() {
        return logo;
    }
    public String getLyric_file() {
        return lyric_file;
    }
    public String getLyric_text() {
        return lyric_text;
    }
    public String getName() {
        return name;
    }
    public int getPlay_counts() {
        return play_counts;
    }
    public int getPlay_seconds() {
        return play_seconds;
    }
    /**
     * reason has no counterpart in RankSong; it is null unless setReason is called.
     */
    public String getReason() {
        return reason;
    }
    public int getRecommends() {
        return recommends;
    }
    public String getSingers() {
        return singers;
    }
    public long getSong_id() {
        return song_id;
    }
    public String getSong_name() {
        return song_name;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Setters store values as given with no range or null checks, so negative counts or null names
     * pass through.
     */
    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }
    public void setAlbum_logo(String album_logo) {
        this.album_logo = album_logo;
    }
    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }
    public void setArtist_id(long artist_id) {
        this.artist_id = artist_id;
    }
    public void setArtist_logo(String artist_logo) {
        this.artist_logo = artist_logo;
    }
    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }
    public void setDemo(int demo) {
        this.demo = demo;
    }
    public void setLength(int length) {
        this.length = length;
    }
    public void setListen_file(String listen_file) {
        this.listen_file = listen_file;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setLyric_file(String lyric_file) {
        this.lyric_file = lyric_file;
    }
    public void setLyric_text(String lyric_text) {
        this.lyric_text = lyric_text;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPlay_counts(int play_counts) {
        this.play_counts = play_counts;
    }
    public void setPlay_seconds(int play_seconds) {
        this.play_seconds = play_seconds;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setRecommends(int recommends) {
        this.recommends = recommends;
    }
    public void setSingers(String singers) {
        this.singers = singers;
    }
    public void setSong_id(long song_id) {
        this.song_id = song_id;
    }
    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
