/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (com.iflytek.cloud), which no registry serves.
 * There is no speech service here. What the user "says" is given to the stand-in with setSpokenText (by a run or
 * a test); the next listening session then delivers those words as an iFlytek dictation JSON result
 * ({"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":WORDS}]}]}) and the words are used up.
 * With nothing said, the session ends with a SpeechError (ErrorCode.MSP_ERROR_NO_DATA). Callbacks arrive on the
 * main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static String spokenText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private boolean listening;

    private SpeechRecognizer(final InitListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    /** What the user says next (null: silence). The next listening session of any recognizer hears it. */
    public static synchronized void setSpokenText(String text) {
        spokenText = text;
    }

    private static synchronized String takeSpokenText() {
        String text = spokenText;
        spokenText = null;
        return text;
    }

    /** Sets one session parameter; the key "params" with a null value clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        final String text = takeSpokenText();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listening) {
                    return;
                }
                listening = false;
                if (text == null || text.trim().length() == 0) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
                    return;
                }
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(toResultJson(text)), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        listening = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
