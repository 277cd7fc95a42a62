/*
 * Stand-in for Baidu Cloud Push's PushManager (com.baidu.android.pushservice), which no registry serves.
 * There is no push service here. Each call answers the way the service would, as a broadcast to the app's own
 * FrontiaPushMessageReceiver (see that class for the intents): startWork binds with ids derived from the app and
 * its api key, stopWork unbinds, setTags sets the given tags. The receiver must be declared in the manifest with
 * the actions FrontiaPushMessageReceiver.ACTION_RECEIVE, ACTION_MESSAGE and ACTION_NOTIFICATION_CLICK.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static int requestCount;

    public static void startWork(Context context, int loginType, String apiKey) {
        String packageName = context.getPackageName();
        String seed = packageName + ":" + apiKey;
        Intent intent = answer(context, FrontiaPushMessageReceiver.METHOD_BIND, 0);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, digits(digest("app:" + apiKey), 8));
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, digits(digest("user:" + seed), 18));
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, digits(digest("channel:" + seed), 19));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(answer(context, FrontiaPushMessageReceiver.METHOD_UNBIND, 0));
    }

    public static void setTags(Context context, List<String> tags) {
        Intent intent = answer(context, FrontiaPushMessageReceiver.METHOD_SET_TAGS, 0);
        intent.putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_SUCCESS_TAGS,
                tags == null ? new ArrayList<String>() : new ArrayList<String>(tags));
        intent.putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_FAIL_TAGS, new ArrayList<String>());
        context.sendBroadcast(intent);
    }

    private static synchronized Intent answer(Context context, String method, int errorCode) {
        Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(++requestCount));
        return intent;
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decimal id of the given length, the form Baidu's user and channel ids take. */
    private static String digits(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; sb.length() < length; i++) {
            sb.append((bytes[i % bytes.length] & 0xff) % 10);
        }
        if (sb.charAt(0) == '0') {
            sb.setCharAt(0, '1');
        }
        return sb.toString();
    }
}
