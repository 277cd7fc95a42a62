/*
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), which no registry serves.
 * Outcome of a platform action (Platform.ACTION_USER_INFOR for sign-in, Platform.ACTION_SHARE), on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
