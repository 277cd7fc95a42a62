/*
 * Handles push-service callbacks from the Frontia SDK. A successful bind stores the channel and
 * user ids as tokens in the AppContext singleton and records the bound flag, and a successful
 * unbind clears that flag. A clicked notification is parsed from its JSON custom content into a
 * MessageBean, saved through MessageDao, and then opens a screen chosen by launchActivity or the
 * welcome screen. Tag and pass-through message callbacks only build a log string and hand it to
 * logResult.
 */
package com.evdetra.audio.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.evdetra.audio.bean.MessageBean;
import com.evdetra.audio.ui.FriendVoiceActivity;
import com.evdetra.audio.ui.WelcomeActivity;
import com.evdetra.audio.ui.banner.MessageDao;
import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        // 绑定的回调
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        // The tokens are stored only when errorCode is 0, so a failed bind keeps the previous ones.
        if (0 == errorCode) {
            // Note the mapping: the channel id goes to sessionToken and the user id to
            // deviceToken.
            AppContext.getInstance().sessionToken = channelId;
            AppContext.getInstance().deviceToken = userId;
        }

        Log.i("test"," pcId :"+channelId+" puId :"+userId);

        // The bind flag is saved only on success, so after a failed bind it keeps whatever an
        // earlier bind or unbind stored.
        if (0 == errorCode) {
            AppUtils.saveBindFlag(context, true);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
        Log.d(TAG, responseString);

        logResult(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d(TAG, responseString);

        logResult(context, responseString);
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // 接收message消息的回调

        String msgString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, msgString);
        System.out.println(customContentString+"透传");
        // Empty custom content skips parsing; malformed JSON is printed and ignored, and the
        // message reaches logResult either way.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if(customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        logResult(context, msgString);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        // 接收到notification被点击的回调
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContent;
        Log.i("test", customContent + "推送消息");

        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customJson;
            try {
                customJson = new JSONObject(customContent);
                Log.i("test", customContent + "---消息推送");
                MessageBean messageBean = new MessageBean();
                messageBean.title = title;
                messageBean.description = description;
                // getString throws JSONException when infoId, logo or type is missing, and the
                // catch below then skips storing and launching, so the payload must carry all
                // three keys.
                messageBean.infoId = customJson.getString("infoId");
                messageBean.logo = customJson.getString("logo");
                messageBean.type = customJson.getString("type");
                // Only the day is kept, in year-month-day form, using the device's default time
                // zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                messageBean.time = df.format(new Date());
                MessageDao dao = new MessageDao(context.getApplicationContext());
                // The message is stored before any screen opens, so it is kept even if parsing the
                // type below fails.
                dao.insert(messageBean);
                // When the app's package is the top activity the screen is picked from the message
                // type; otherwise the app starts from WelcomeActivity.
                boolean isAppRunning = AppUtil.isTopActivity(context.getApplicationContext(), "com.evdetra.audio");
                Intent intent = new Intent();
                if (isAppRunning) {
                    // A non-numeric type throws NumberFormatException here, which the catch
                    // swallows after the message was already saved, so no screen opens.
                    launchActivity(Integer.parseInt(messageBean.type), context, intent);
                } else {
                    intent.setClass(context.getApplicationContext(), WelcomeActivity.class);// 打开自定义的Activity
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logResult(context, notifyString);
    }

    /**
     * Routes a clicked notification by type: 1, 2 and 3 open MessageListActivity, and any other
     * value opens FriendVoiceActivity only when AppContext has a current user. For example type 2
     * opens the message list, while type 5 with currentUser null opens nothing.
     */
    private void launchActivity(int messageType, Context context, Intent intent) {
        switch (messageType) {
            case 1:
            case 2:
            case 3:
                intent.setClass(context.getApplicationContext(), MessageListActivity.class);// 打开自定义的Activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                break;
            default:
                if (AppContext.getInstance().currentUser != null) {
                    intent.setClass(context.getApplicationContext(), FriendVoiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
        Log.d(TAG, responseString);

        logResult(context, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // The bind flag is cleared only after a successful unbind; a failed one leaves it as it
        // was.
        if (0 == errorCode) {
            AppUtils.saveBindFlag(context, false);
        }
        logResult(context, responseString);
    }

    /**
     * Hook for reporting callback results; currently does nothing.
     */
    private void logResult(Context context, String message) {
    }
}
