/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves.
 * Hands out the platforms the app uses (Wechat, WechatMoments, SinaWeibo). setSignedInUser is the stand-in's own
 * call: it gives a platform the account a test or run signs in with; without it sign-in answers onError. The
 * setting is static: a test that sets it clears it again with a null user id.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    static final class SignedInUser {
        final String userId;
        final Map<String, Object> fields;

        SignedInUser(String userId, Map<String, Object> fields) {
            this.userId = userId;
            this.fields = fields;
        }
    }

    private static final Map<String, SignedInUser> signedInUsers = new HashMap<String, SignedInUser>();
    private static boolean initialized;

    public static synchronized void initSDK(Context context) {
        initialized = true;
    }

    /** A platform of that name, or null before initSDK or for a platform the app does not use. */
    public static synchronized Platform getPlatform(String name) {
        if (!initialized) {
            return null;
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }

    /**
     * The account showUser on the named platform signs in with: its user id and the user fields the platform
     * answers (e.g. Weibo "id", "name", "avatar_hd"; WeChat "openid", "nickname", "headimgurl").
     * A null userId signs the platform's user out again.
     */
    public static synchronized void setSignedInUser(String platformName, String userId, Map<String, Object> fields) {
        if (userId == null) {
            signedInUsers.remove(platformName);
        } else {
            signedInUsers.put(platformName, new SignedInUser(userId, new HashMap<String, Object>(fields)));
        }
    }

    static synchronized SignedInUser signedInUser(String platformName) {
        return signedInUsers.get(platformName);
    }
}
