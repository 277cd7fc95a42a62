/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves.
 * Collects what to share and shares it straight to the platform set with setPlatform; the stand-in platform
 * completes the share and the callback gets onComplete with the shared fields ("title", "text", "imageUrl",
 * "url", "musicUrl"), or onError for a platform the app does not use.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private PlatformActionListener callback;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setMusicUrl(String musicUrl) {
        params.put("musicUrl", musicUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        final Platform target = ShareSDK.getPlatform(platform);
        if (target == null) {
            final PlatformActionListener listener = callback;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(null, Platform.ACTION_SHARE,
                                new IllegalArgumentException("unknown platform " + platform));
                    }
                }
            });
            return;
        }
        target.SSOSetting(ssoDisabled);
        target.share(new HashMap<String, Object>(params), callback);
    }
}
