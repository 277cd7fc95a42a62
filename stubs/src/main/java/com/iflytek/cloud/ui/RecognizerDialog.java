/*
 * Stand-in for iFlytek MSC's RecognizerDialog (com.iflytek.cloud.ui), which no registry serves.
 * A dialog that listens while shown: it runs one session of the stand-in SpeechRecognizer (which hears the words
 * given to SpeechRecognizer.setSpokenText), passes the result or the error to its listener and closes.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Shows only a text prompt and records nothing from the microphone: its one session hears the
 * words given to SpeechRecognizer.setSpokenText, whereas iFlytek's dialog captures speech and
 * sends it to iFlytek's service.
 */
public class RecognizerDialog extends Dialog {

    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        TextView prompt = new TextView(context);
        prompt.setText("请说话…");
        prompt.setPadding(48, 48, 48, 48);
        setContentView(prompt);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                if (isLast) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onResult(result, isLast);
                }
            }

            @Override
            public void onError(SpeechError error) {
                dismiss();
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    public void dismiss() {
        recognizer.cancel();
        super.dismiss();
    }
}
