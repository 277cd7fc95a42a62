/*
 * Serializable summary of an album as a list entry: the same descriptive fields as Album plus an
 * official-account flag, but with no track list. Every accessor just reads or writes its field
 * with no checks.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * 专辑
 */

public class Albums implements Serializable {

    /**
     * Java serialization compares this value when reading; if it differs from the value stored
     * with the data, deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /** 专辑ID */
    private long id;

    /** UP主昵称 */
    private String nickname;

    /** 专辑名称 */
    private String title;

    /** 专辑介绍 */
    private String intro;

    /** 专辑标签 */
    private String tags;

    /** UP主ID */
    private int uid;

    /** 是否为官方认证用户 */
    private boolean is_official;

    /** 播放次数 */
    private int plays_count;

    /** 音频数量 */
    private int tracks_count;

    /** UP主头像 */
    private String avatar_url;

    /** 专辑封面 */
    private String cover_url_small;

    /** 专辑封面 */
    private String cover_url_middle;

    /** 专辑封面 */
    private String cover_url_large;

    /** 上一次更新时间 */
    private String last_uptrack_at;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public String getCover_url_small() {
        return cover_url_small;
    }

    public long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * The last update time is held as an unparsed string.
     */
    public String getLast_uptrack_at() {
        return last_uptrack_at;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPlays_count() {
        return plays_count;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTracks_count() {
        return tracks_count;
    }

    /**
     * uid is an int here while Album keeps it as a long, so values copied from an Album need a
     * narrowing cast.
     */
    public int getUid() {
        return uid;
    }

    /**
     * The getter name is the is prefix joined to the field name is_official as it stands.
     */
    public boolean isIs_official() {
        return is_official;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public void setCover_url_small(String cover_url_small) {
        this.cover_url_small = cover_url_small;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * A boolean field defaults to false, so albums never passed to this setter read as not
     * official.
     */
    public void setIs_official(boolean is_official) {
        this.is_official = is_official;
    }

    public void setLast_uptrack_at(String last_uptrack_at) {
        this.last_uptrack_at = last_uptrack_at;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlays_count(int plays_count) {
        this.plays_count = plays_count;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTracks_count(int tracks_count) {
        this.tracks_count = tracks_count;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
