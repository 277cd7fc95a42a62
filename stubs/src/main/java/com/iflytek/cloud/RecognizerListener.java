/*
 * Stand-in for iFlytek MSC's RecognizerListener (com.iflytek.cloud), which no registry serves.
 * Callbacks of one SpeechRecognizer.startListening session, on the main thread.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    void onVolumeChanged(int volume);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
