/*
 * Serializable play-list entry: a row id, the music's id, name, image URL, author, time, a source
 * code, a network link and a user id, each read and written through plain accessors.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

public class PlayerList implements Serializable{
    /**
     * Java serialization checks this value on read; a mismatch with the stored value makes
     * deserialization fail.
     */
    private static final long serialVersionUID = 1L;
    /**自增加*/
    private int id;
    /**音乐id*/
    private long musicId;
    /**音乐名字*/
    private String musicName;
    /**音乐图片*/
    private String musicImgUrl;
    /**音乐作者*/
    private String musicAuthor;
    /**音乐时间*/
    private int time;
    /**来源*/
    private int source;

    /**网络链接*/
    private String netUrl;

    private long userId;


    /**
     * Leaves every field at its default, 0 for numbers and null for strings, for callers that fill
     * fields through setters.
     */
    public PlayerList() {

    }
    /**
     * Fills only the music details; id, netUrl and userId keep their defaults until their setters
     * run.
     */
    public PlayerList(long musicId, String musicName, String musicImgUrl, String musicAuthor, int time, int source) {
        this.musicId = musicId;
        this.musicName = musicName;
        this.musicImgUrl = musicImgUrl;
        this.musicAuthor = musicAuthor;
        this.time = time;
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public long getMusicId() {
        return musicId;
    }

    public String getMusicImgUrl() {
        return musicImgUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getNetUrl() {
        return netUrl;
    }

    /**
     * source is an int code whose values are not interpreted anywhere in this class.
     */
    public int getSource() {
        return source;
    }

    public int getTime() {
        return time;
    }

    public long getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public void setMusicImgUrl(String musicImgUrl) {
        this.musicImgUrl = musicImgUrl;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
