/*
 * Stand-in for iFlytek MSC's RecognizerDialogListener (com.iflytek.cloud.ui), which no registry serves.
 * Results or the error of a RecognizerDialog session, on the main thread.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
