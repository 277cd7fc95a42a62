/*
 * Song list entry whose equality and hash depend on songId alone, so collections treat entries
 * with the same id as one song whatever their name, singer or counts.
 */
package com.evdetra.audio.entity;

public class SongList {
	private long songId;
	private String songName;
	private String singer;
	private int time;
	private int num;
	private int type;

	public int getNum() {
		return num;
	}

	public String getSinger() {
		return singer;
	}

	public long getSongId() {
		return songId;
	}

	public String getSongName() {
		return songName;
	}

	public int getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setSongId(long songId) {
		this.songId = songId;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Leaves num at its default of 0.
	 */
	public SongList(long songId, String songName, String singer, int time,
			int type) {
		this.songId = songId;
		this.songName = songName;
		this.singer = singer;
		this.time = time;
		this.type = type;
	}

	public SongList(long songId, String songName, String singer, int time,
			int num, int type) {
		this.songId = songId;
		this.songName = songName;
		this.singer = singer;
		this.time = time;
		this.num = num;
		this.type = type;
	}

	/**
	 * Only the exact SongList class matches. Two ids of 0 are equal to each other; otherwise the
	 * ids must match, and name and the other fields are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if(o != null && o.getClass().equals(this.getClass())){
			SongList sl = (SongList) o;
			if((sl.getSongId() == 0 && this.getSongId() == 0)
					|| (sl.getSongId() != 0 && sl.getSongId() == this.getSongId())){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the long id into an int: for songId 4294967298 the high half 1 XORed with the low
		// half 2 gives 3. Id 0 hashes to 0, which agrees with equals treating all 0 ids as equal.
		return (int) (songId ^ (songId >>> 32));
	}

}
