/*
 * Receives upload progress: UploadUpgradeFileTask sends 1–99, then 100 or -1.
 */
package com.evdetra.audio.utils;

public interface ProgressListener {
	void onProgress(int progress);
}
