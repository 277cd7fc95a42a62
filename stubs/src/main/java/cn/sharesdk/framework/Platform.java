/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves.
 * There is no sharing service or third-party sign-in here. showUser signs in only with the user a test or run
 * gave through ShareSDK.setSignedInUser (onComplete with that user's fields); otherwise it answers onError.
 * A share always completes (onComplete with the shared fields). Answers arrive on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** True while an account is signed in on this platform. */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db.setUserId(null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        this.ssoDisabled = disabled;
    }

    /** Signs in and fetches the user's fields (account is null for the signed-in user). */
    public void showUser(String account) {
        final ShareSDK.SignedInUser user = ShareSDK.signedInUser(getName());
        final PlatformActionListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    if (target != null) {
                        target.onError(Platform.this, ACTION_USER_INFOR,
                                new IllegalStateException(getName() + ": no user signed in"));
                    }
                    return;
                }
                db.setUserId(user.userId);
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>(user.fields));
                }
            }
        });
    }

    public void share(final HashMap<String, Object> params, final PlatformActionListener target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_SHARE, params);
                }
            }
        });
    }
}
