/*
 * Turns a lyric file from a fixed folder on external storage into time-sorted sentences.
 * readLrcFile must run first. It adds one entry per readable time tag to the loader's own list,
 * which keeps growing across calls. buildSentences then returns a new list ordered by time.
 */
package com.evdetra.audio.ui.player;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 类说明:读取歌词文件，封装成文本集合
 * </p>
 */
public class LrcLoader {

	// 歌词文件所在文件夹
	private static String lrcDirectory = Environment.getExternalStorageDirectory() + "/hxsz/lrc/";
	private List<LrcSentence> sentences = new ArrayList<LrcSentence>();
	private LrcSentence currentSentence = new LrcSentence();

	/**
	 * Insertion sort by adjacent swaps, done in place, so the same array comes back. For {300,
	 * 100, 200}, 100 swaps past 300, then 200 swaps past 300 and stops at 100.
	 */
	private int[] sortTimes(int aARR[]) {
		int i, j, iMin;

		for (i = 1; i < aARR.length; i++) {
			iMin = aARR[i];

			for (j = i - 1; j >= 0; j--) {
				if (iMin < aARR[j]) {
					int temp = aARR[j + 1];
					aARR[j + 1] = aARR[j];
					aARR[j] = temp;

				} else {
					break;
				}
			}
		}
		return aARR;
	}

	/**
	 * The parsed lines go to the sentence list. The returned string is empty on success and holds
	 * a message only for a missing file or an exception.
	 */
	public String readLrcFile(String fileName) {
		StringBuilder stringBuilder = new StringBuilder();
		File file = new File(lrcDirectory + fileName);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fis, "utf-8");
				BufferedReader br = new BufferedReader(isr);

				String temp = null;
				while (true) {
					temp = br.readLine();
					if (temp == null) {
						br.close();
						isr.close();
						fis.close();
						break;
					}
					// 按方括号拆分每行的时间标签与歌词文本
					String[] tempArray = temp.replace("[", "").trim()
							.replace("]", "@@").trim().split("@@");
					// For "[00:01.00][00:05.00]Hi" the array is {"00:01.00", "00:05.00", "Hi"},
					// and each tag gets its own sentence with that text. A lone tag with no text
					// splits to one element and is skipped.
					if (tempArray.length > 1) {
						for (int i = 0; i < tempArray.length - 1; i++) {
							// A last part holding both ':' and '.' is stored as empty text.
							if ((tempArray[tempArray.length - 1].indexOf(":") != -1 && tempArray[tempArray.length - 1]
									.indexOf(".") != -1)) {

								currentSentence.setText("");
							} else {

								currentSentence
										.setText(tempArray[tempArray.length - 1]);

							}
							int currentTime = parseTime(tempArray[i]);
							if (currentTime != -1) {
								currentSentence.setTime(currentTime);
								sentences.add(currentSentence);
								currentSentence = new LrcSentence();
							}
						}
					}

				}

				return stringBuilder.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				stringBuilder.append("木有歌词文件，赶紧去下载！...");
			} catch (Exception e) {
				e.printStackTrace();
				stringBuilder.append("没有找到歌词");
			}
		} else {
			stringBuilder.append("木有歌词文件，赶紧去下载！...");
		}
		return stringBuilder.toString();
	}

	public List<LrcSentence> buildSentences() {
		List<LrcSentence> sentenceEntities = new ArrayList<LrcSentence>();
		int[] tempTime = new int[sentences.size()];
		// 临时哈希表用于存储歌词当前时间对应的歌词信息
		HashMap<String, String> tempHashMap = new HashMap<String, String>();
		for (int i = 0; i < sentences.size(); i++) {
			tempTime[i] = sentences.get(i).getTime();

			// Keyed by time, so lines sharing a time all come out with the text read last.
			tempHashMap.put(sentences.get(i).getTime() + "", sentences.get(i)
					.getText().trim());

		}
		// 时间升序
		tempTime = sortTimes(tempTime);

		for (int i = 0; i < tempTime.length; i++) {
			String text = tempHashMap.get(tempTime[i] + "");
			sentenceEntities.add(new LrcSentence(text, tempTime[i]));
		}

		return sentenceEntities;
	}

	// 格式化时间戳
	public int parseTime(String timeStr) {
		int playerSec = -1;
		try {
			String[] tempColon = timeStr.replace(":", ".").replace(".", "@@")
					.split("@@");
			int minutes = Integer.parseInt(tempColon[0]);
			int seconds = Integer.parseInt(tempColon[1]);
			// For "01:23.45" the parts are 01, 23 and 45, so 45 * 10 + (60 + 23) * 1000 = 83450
			// ms. Fewer than three numeric parts throws and leaves -1, which readLrcFile skips.
			playerSec = Integer.parseInt(tempColon[2]) * 10 + (minutes * 60 + seconds) * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playerSec;
	}

}
