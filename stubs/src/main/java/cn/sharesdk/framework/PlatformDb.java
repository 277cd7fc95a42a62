/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), which no registry serves.
 * The account a platform is signed in with.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }
}
