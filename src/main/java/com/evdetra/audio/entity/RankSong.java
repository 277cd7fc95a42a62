/*
 * Chart song record that Android can pass between components as a Parcelable. writeToParcel writes
 * every field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order; the two lists must stay in step because a Parcel carries values without
 * names. The remaining members are plain getters and setters with no checks.
 */
package com.evdetra.audio.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RankSong implements Parcelable {

    /** 歌曲*/
    private long song_id;
    private String song_name;

    /** 专辑*/
    private long album_id;
    private String album_name;


    /** 艺人*/
    private long artist_id;
    private String artist_name;

    /** 歌词*/
    private String lyric_text;

    /** 推荐量*/
    private int recommends;

    /** 时间*/
    private int length;

    private String logo;
    private String artist_logo;

    /** 歌手*/
    private String singers;

    /** 播放量*/
    private int play_counts;

    /** 听文件*/
    private String listen_file;

    /** 播放秒数*/
    private int play_seconds;

    /** 主标题*/
    private String title;

    /** 副标题/名字*/
    private String name;

    /** 专辑logo*/
    private String album_logo;

    /** 歌词内容*/
    private String lyric_file;

    /** 试听*/
    private int demo;

    private int play_authority;

    /** 是否收藏*/
    private boolean favourite;

    /**
     * width is carried through the parcel like the other fields but is not used elsewhere in this
     * class.
     */
    private int width;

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

    public int getPlay_authority() {
        return play_authority;
    }

    public int getPlay_counts() {
        return play_counts;
    }

    public int getPlay_seconds() {
        return play_seconds;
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

    public int getWidth() {
        return width;
    }

    public boolean isFavourite() {
        return favourite;
    }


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

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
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

    public void setPlay_authority(int play_authority) {
        this.play_authority = play_authority;
    }

    public void setPlay_counts(int play_counts) {
        this.play_counts = play_counts;
    }

    public void setPlay_seconds(int play_seconds) {
        this.play_seconds = play_seconds;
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

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three id and name pairs, then
     * lyric, counts, logos and flags, ending with width. Adding a field means inserting the read
     * here and the write there at the same position; a mismatch shifts every later value, so a
     * long read where a string was written yields wrong values or a read error. Because this is
     * the only constructor declared, the class has no no-argument constructor.
     */
    RankSong(Parcel in) {
        song_id = in.readLong();
        song_name = in.readString();
        album_id = in.readLong();
        album_name = in.readString();
        artist_id = in.readLong();
        artist_name = in.readString();
        lyric_text = in.readString();
        recommends = in.readInt();
        length = in.readInt();
        logo = in.readString();
        artist_logo = in.readString();
        singers = in.readString();
        play_counts = in.readInt();
        listen_file = in.readString();
        play_seconds = in.readInt();
        title = in.readString();
        name = in.readString();
        album_logo = in.readString();
        lyric_file = in.readString();
        demo = in.readInt();
        play_authority = in.readInt();
        // favourite was written as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        favourite = in.readByte() != 0;
        width = in.readInt();
    }


    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<RankSong> CREATOR = new Creator<RankSong>() {
        @Override
        public RankSong createFromParcel(Parcel in) {
            // Delegates straight to the constructor, which consumes this entry's values from the
            // parcel's current position.
            return new RankSong(in);
        }

        @Override
        public RankSong[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills it.
            return new RankSong[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors; every field
        // here is a primitive or a string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads back; flags is
        // ignored since no field is itself Parcelable.
        dest.writeLong(song_id);
        dest.writeString(song_name);
        dest.writeLong(album_id);
        dest.writeString(album_name);
        dest.writeLong(artist_id);
        dest.writeString(artist_name);
        dest.writeString(lyric_text);
        dest.writeInt(recommends);
        dest.writeInt(length);
        dest.writeString(logo);
        dest.writeString(artist_logo);
        dest.writeString(singers);
        dest.writeInt(play_counts);
        dest.writeString(listen_file);
        dest.writeInt(play_seconds);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(album_logo);
        dest.writeString(lyric_file);
        dest.writeInt(demo);
        dest.writeInt(play_authority);
        // The boolean is stored as a single byte, 1 or 0, matching the readByte check in the
        // constructor.
        dest.writeByte((byte) (favourite ? 1 : 0));
        // width is the last value written, so it must also be the last one read.
        dest.writeInt(width);
    }
}
