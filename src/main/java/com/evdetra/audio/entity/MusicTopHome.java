/*
 * Holds an image URL, a title and three song-name slots, each set and read directly.
 */
package com.evdetra.audio.entity;

public class MusicTopHome {
    private String imageUrl;
    private String title;
    /**
     * Song-name slots left unset stay null, so readers of all three must expect null.
     */
    private String songName1;
    private String songName2;
    private String songName3;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSongName1() {
        return songName1;
    }

    public String getSongName2() {
        return songName2;
    }

    public String getSongName3() {
        return songName3;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Writes the first slot, exactly like setSongName1; the second and third slots change only
     * through their own setters.
     */
    public void setSongName(String songName) {
        this.songName1 = songName;
    }

    public void setSongName1(String songName1) {
        this.songName1 = songName1;
    }

    public void setSongName2(String songName2) {
        this.songName2 = songName2;
    }

    public void setSongName3(String songName3) {
        this.songName3 = songName3;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
