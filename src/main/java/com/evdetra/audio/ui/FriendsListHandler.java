/*
 * Handles the friends-list reply, which FriendBean parses. On type 1 the activity shows the friend
 * list and a count through emptyHelper; on any other type the bean's message is shown as a toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.bean.FriendBean;
import com.evdetra.audio.api.LoadingResponseHandler;

class FriendsListHandler extends LoadingResponseHandler {

  final ActivityAddFriends activity;

  FriendsListHandler(ActivityAddFriends activity,
      Activity context, boolean isProgress) {
    super(context, isProgress);
    this.activity = activity;
  }

  @Override
  public void printResponse(String response) {
    super.printResponse(response);
    Log.i("friends", response);

    // 获取有关我的好友列表
    FriendBean friendBean = FriendBean.explainJson(response,
        activity.activity);

    if (friendBean.type == 1) { // 返回朋友列表数据
      activity.showFriends(friendBean.friends);

      int count = friendBean.count;
      // A count of zero or less hides the helper, and a positive count shows its decimal text,
      // e.g. 3 shows "3".
      if (count > 0) {
        activity.emptyHelper.setText(String.valueOf(count));
        activity.emptyHelper.show();
      } else {
        activity.emptyHelper.hide();
      }

    } else { // 好友列表获取失败
      Toast.makeText(activity.activity,
          friendBean.msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFailure(Throwable t, String strMsg) {
    super.onFailure(t, strMsg);
  }
}
