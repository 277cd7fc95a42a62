/*
 * Shows an info page from a server reply in the activity's WebView. When "type" is 1, it picks the
 * JSON object for the activity's infoType, converts its "content" to HTML and loads it; otherwise
 * it toasts the reply's "msg".
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.HtmlTextConverter;

import org.json.JSONException;
import org.json.JSONObject;

class MoreInfoCallback extends LoadingResponseHandler {

    final MoreInfoActivity activity;

    MoreInfoCallback(MoreInfoActivity activity,Activity act) {
        super(act);
        this.activity = activity;
    }

    @Override
    public void printResponse(String response) {
        super.printResponse(response);
        JSONObject data;
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getInt("type") == 1) {

                // infoType 0 selects "function" and 1 selects "ownInfo"; any other value falls
                // through to "agreement".
                if (activity.infoType == 0) {
                    data = jsonObject.getJSONObject("function");
                } else if (activity.infoType == 1) {
                    data = jsonObject.getJSONObject("ownInfo");
                } else {
                    data = jsonObject.getJSONObject("agreement");
                }
                // With null base and history URLs, the converted HTML is loaded as plain data in
                // UTF-8.
                activity.webView.loadDataWithBaseURL(null, HtmlTextConverter.convert(data.getString("content")), "text/html", "UTF-8", null);
            } else {
                Toast.makeText(activity.activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
