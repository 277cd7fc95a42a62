/*
 * Reads the unread count and two flags from a JSON reply and, when type is 1, updates three
 * indicators on the sliding menu fragment: the count text, the new-friend badge and the share
 * badge. Every indicator is set to VISIBLE or GONE on each such reply, so a later reply clears a
 * badge that an earlier one showed.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.evdetra.audio.api.LoadingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCountHandler extends LoadingResponseHandler {
  final SlidingMenuFragment fragment;

  MessageCountHandler(SlidingMenuFragment fragment,
      Activity context, boolean isProgress) {
    super(context, isProgress);
    this.fragment = fragment;
  }

  /**
   * 获取未读消息数量
   */
  @Override
  public void printResponse(String response) {
    try {
      JSONObject obj = new JSONObject(response);
      int type = obj.getInt("type");
      int isRead = obj.getInt("isRead");
      // All five keys are read before any view changes, so a missing key throws JSONException and
      // leaves every indicator as it was. The Integer casts require the values to be JSON
      // integers.
      int isShare = (Integer) obj.get("isShare");// flag,并没有未阅读消息数目
      int isFriend = (Integer) obj.get("isFriend");// flag,有无新朋友
      int code = (Integer) obj.get("code");

      if (type == 1) {

        Log.i("test", isRead + "侧滑消息的个数");
        // For example, isRead 5 shows "5" and isRead 0 hides the text.
        if (isRead > 0) {
          fragment.countText.setText(String.valueOf(isRead));
          fragment.countText.setVisibility(View.VISIBLE);
        } else {
          fragment.countText.setVisibility(View.GONE);
        }
        if (isFriend == 1) {
          fragment.secondBadgeImage.setVisibility(View.VISIBLE);
        } else {
          fragment.secondBadgeImage.setVisibility(View.GONE);
        }

        if (isShare == 1) {
          fragment.badgeImage.setVisibility(View.VISIBLE);
        } else {
          fragment.badgeImage.setVisibility(View.GONE);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Throwable t, String strMsg) {
    super.onFailure(t, strMsg);
  }
}
