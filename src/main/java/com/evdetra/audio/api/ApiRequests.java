/*
 * Builds form-encoded POST requests for the app server's endpoints and sends them without blocking
 * the caller. Each public method fills a fresh RequestParams, always with a "_t" timestamp
 * supplied by the caller, then hands an endpoint name from ApiUrls to sendRequest. sendRequest
 * prefixes the shared base URL and posts through one static AsyncHttpClient. No method returns
 * data; results and failures reach the caller only through the handler it passes in. A few methods
 * encrypt a serial number or password with TripleDesUtil before adding it.
 */
package com.evdetra.audio.api;

import android.util.Log;

import com.evdetra.audio.utils.TripleDesUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class ApiRequests {
    /**
     * One client instance serves every request method, so the timeout set below applies to all
     * calls. Being static, it is created once, when the class is loaded.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Timeout, in milliseconds.
        client.setTimeout(10000);
    }

    /**
     * Common sender for every method below. url is only the endpoint name, such as "login.do", and
     * is appended here to ApiUrls.appBaseUrl, so callers pass names, not full addresses. The call
     * returns at once; the response arrives later at responseHandler.
     */
    public static void sendRequest(String url, RequestParams params,
                                   ResponseHandlerInterface responseHandler) {
        // No separator is inserted, so the base must end with "/" and the endpoint name must not
        // start with one. For example, the base followed by "login.do" gives ".../app/login.do".
        String fullUrl = ApiUrls.appBaseUrl + url;

        // The URL is logged under the tag "test" only when params is non-null; the post below runs
        // in both cases.
        if (params != null) {
            Log.i("test", fullUrl);
        }

        // AsyncHttpClient.post sends the params as a form body and runs the request off the
        // calling thread.
        client.post(fullUrl, params, responseHandler);
    }


    /**
     * The search text goes out unchanged as "friend". Numeric values become decimal text by
     * concatenation with "", so a userId of 42 is sent as "42".
     */
    public static void searchFriend(LoadingResponseHandler handler, long timestamp, long userId, String friend) {
        RequestParams params = new RequestParams();
        params.put("userId", userId + "");
        params.put("_t", timestamp + "");
        params.put("friend", friend);
        ApiRequests.sendRequest(ApiUrls.queryFriendByTelOrName, params, handler);
    }


    /**
     * Sends the same three fields as searchFriend but posts to the queryFriends endpoint instead.
     */
    public static void getFriends(LoadingResponseHandler handler, long timestamp, long userId, String friend) {
        RequestParams params = new RequestParams();
        params.put("userId", userId + "");
        params.put("_t", timestamp + "");
        params.put("friend", friend);
        ApiRequests.sendRequest(ApiUrls.queryFriends, params, handler);
    }


    /**
     * Both songId and songName are sent, and source is sent as its integer text, for example 2
     * becomes "2".
     */
    public static void sendMessage(LoadingResponseHandler handler, long timestamp, long userId, long friendId, long songId, String songName, int source) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("friendId", friendId + "");
        params.put("songName", songName);
        params.put("songId", songId + "");
        params.put("source", source + "");
        ApiRequests.sendRequest(ApiUrls.sendMessage, params, handler);
    }


    /**
     * Only the timestamp is sent; any version data comes back through the handler.
     */
    public static void getVersion(LoadingResponseHandler handler, long timestamp) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        ApiRequests.sendRequest(ApiUrls.queryVersion, params, handler);
    }

    /**
     * Adds a fixed "device" value of "3" beside the timestamp. getVersion, by contrast, sends the
     * timestamp alone to a different endpoint.
     */
    public static void getAppVersion(LoadingResponseHandler handler, long timestamp) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("device", "3");
        ApiRequests.sendRequest(ApiUrls.queryAppVersion, params, handler);
    }

    /**
     * 获取消息中心列表
     */
    public static void getInfoList(LoadingResponseHandler handler, long timestamp, long userId) {
        // The list is selected by userId alone; no paging fields are sent.
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        ApiRequests.sendRequest(ApiUrls.queryInfoList, params, handler);
    }

    /**
     * 添加好友
     */
    public static void addFriendById(LoadingResponseHandler handler, long timestamp, long userId, int friendId) {
        // friendId is an int here while userId is a long; both are sent as decimal text. The
        // endpoint name is the same one ApiUrls.addFriend holds.
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("friendId", friendId + "");
        ApiRequests.sendRequest(ApiUrls.addFriendById, params, handler);
    }


    /**
     * 删除消息
     */
    public static void deleteInfo(LoadingResponseHandler handler, String ids, long timestamp) {
        // ids goes out as a single string, so several ids must already be joined by the caller in
        // the form the server accepts.
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("ids", ids);
        ApiRequests.sendRequest(ApiUrls.deleteInfo, params, handler);
    }


    /**
     * 获取消息详情
     */
    public static void getMessageById(LoadingResponseHandler handler, long timestamp, long infoId, int id) {
        // Sends two ids, "id" and "infoId", each converted to text. Note the argument order:
        // infoId comes before id.
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("id", id + "");
        params.put("infoId", infoId + "");
        ApiRequests.sendRequest(ApiUrls.queryAppMessageById, params, handler);
    }

    /**
     * Only the timestamp is sent.
     */
    public static void getOwnApps(LoadingResponseHandler handler, long timestamp) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        ApiRequests.sendRequest(ApiUrls.queryAppOwn, params, handler);
    }

    /**
     * Only the timestamp is sent.
     */
    public static void getAgreement(LoadingResponseHandler handler, long timestamp) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        ApiRequests.sendRequest(ApiUrls.queryAppAgreement, params, handler);
    }


    /**
     * Fetches the list with the timestamp alone; getHelpById sends a single id to a separate
     * endpoint.
     */
    public static void getHelpList(LoadingResponseHandler handler, long timestamp) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        ApiRequests.sendRequest(ApiUrls.queryAppHelpList, params, handler);
    }

    /**
     * The int id is sent as decimal text, for example 7 becomes "7".
     */
    public static void getHelpById(LoadingResponseHandler handler, long timestamp, int id) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("id", id + "");
        ApiRequests.sendRequest(ApiUrls.queryAppHelpById, params, handler);
    }


    /**
     * Only the timestamp is sent.
     */
    public static void getFunctions(LoadingResponseHandler handler, long timestamp) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        ApiRequests.sendRequest(ApiUrls.queryAppFunction, params, handler);
    }


    /**
     * The serial number is encrypted before sending. pageSize and pageNum go out as text, so 20
     * and 1 become "20" and "1".
     */
    public static void getDynamicList(LoadingResponseHandler handler, long timestamp, String sn, int pageSize, int pageNum) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        try {
            // If encryption throws, the stack trace is printed and no "sn" field is added.
            // Execution continues, so the request is still sent with only the timestamp and paging
            // fields.
            params.put("sn", TripleDesUtil.encrypt(sn));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        ApiRequests.sendRequest(ApiUrls.queryAppDynamicList, params, handler);
    }


    /**
     * Handles sn the same way as getDynamicList: it is encrypted, and left out if encryption
     * throws, while the request is sent regardless.
     */
    public static void getCompanyInfo(LoadingResponseHandler handler, long timestamp, String sn) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        try {
            params.put("sn", TripleDesUtil.encrypt(sn));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        ApiRequests.sendRequest(ApiUrls.queryAppCompanyInfo, params, handler);
    }


    /**
     * Every value is put exactly as received. puId and pcId are already strings, so concatenating
     * them with "" only turns a null into the text "null".
     */
    public static void login(LoadingResponseHandler handler, String email, String password,
                             long timestamp, String snEncode, String sncode, String puId, String pcId, String flag) {
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("password", password);
        params.put("_t", timestamp + "");
        params.put("snEncode", snEncode);
        params.put("sncode", sncode);
        params.put("puId", puId + "");
        params.put("pcId", pcId + "");
        params.put("flag", flag);
        ApiRequests.sendRequest(ApiUrls.login, params, handler);
    }


    /**
     * sn is handled as in getDynamicList. uid, description and contact follow the try block, so
     * they are added even when encryption fails.
     */
    public static void feedback(LoadingResponseHandler handler, long timestamp, String sn, long uid, String description, String contact) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        try {
            params.put("sn", TripleDesUtil.encrypt(sn));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("uid", uid + "");
        params.put("description", description);
        params.put("contact", contact);

        ApiRequests.sendRequest(ApiUrls.addFeedback, params, handler);
    }

    /**
     * No comparison of password and confirmPassword is made here; both are sent. puId and pcId get
     * the same null-to-"null" conversion as in login.
     */
    public static void register(LoadingResponseHandler handler, String password,
                                String confirmPassword, String email, String sncode,
                                String snEncode, long timestamp, String puId, String pcId, String flag) {
        RequestParams params = new RequestParams();
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        params.put("email", email);
        params.put("sncode", sncode);
        params.put("snEncode", snEncode);
        params.put("_t", timestamp + "");
        params.put("puId", puId + "");
        params.put("pcId", pcId + "");
        params.put("flag", flag);
        ApiRequests.sendRequest(ApiUrls.register, params, handler);
    }

    /**
     * All fields are put inside one try block, so an exception stops the filling at that point. A
     * null password throws at equals, which leaves password, pcId and puId unset, yet the request
     * is still sent.
     */
    public static void thirdLogin(LoadingResponseHandler handler, long timestamp, String flag, String sncode,
                                  String snEncode, String thirdId, int type, String nickName, String userLogo, String password, String puId, String pcId) {
        RequestParams params = new RequestParams();
        try {
            params.put("_t", timestamp + "");
            params.put("flag", flag);
            params.put("sncode", sncode);
            params.put("snEncode", snEncode);
            params.put("thirdId", thirdId);
            params.put("type", type + "");
            params.put("nickName", nickName);
            params.put("userLogo", userLogo);
            // An empty password is sent as an empty string; any other password is encrypted with
            // TripleDesUtil first.
            params.put("password", password.equals("") ? "" : TripleDesUtil.encrypt(password));
            params.put("pcId", pcId);
            params.put("puId", puId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequests.sendRequest(ApiUrls.thirdLogin, params, handler);
    }

    /**
     * check and date are passed through as given; this method computes neither.
     */
    public static void sendCode(LoadingResponseHandler handler,
                                long timestamp, int registerType, String email,
                                String check, String date) {

        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("registerType", registerType + "");
        params.put("email", email);
        params.put("check", check);
        params.put("date", date);
        ApiRequests.sendRequest(ApiUrls.sendCode, params, handler);
    }


    /**
     * email, userCode and check are sent unchanged along with the timestamp.
     */
    public static void findPassword(LoadingResponseHandler handler, long timestamp, String email,
                                    String userCode, String check) {

        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("email", email);
        params.put("userCode", userCode);
        params.put("check", check);
        ApiRequests.sendRequest(ApiUrls.findPassword, params, handler);
    }


    /**
     * Identifies the account by userId rather than email, and sends date as the caller provides
     * it.
     */
    public static void resetPassword(LoadingResponseHandler handler, long timestamp, String password,
                                     String confirmPassword, long userId, String date) {

        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        params.put("userId", userId + "");
        params.put("date", date);
        ApiRequests.sendRequest(ApiUrls.resetPassword, params, handler);
    }

    /**
     * logo is sent as a plain text field under the key "imageName", so this posts a name string,
     * not image bytes.
     */
    public static void updateUserLogo(LoadingResponseHandler handler,
                                      long timestamp, String logo, long userId) {

        RequestParams params = new RequestParams();
        //参数
        params.put("imageName", logo);
        params.put("userId", userId + "");
        params.put("_t", timestamp + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.updateUserLogo, params, handler);
    }

    /**
     * Sends no paging fields. getMusicCollectPage posts to the same endpoint and adds cur and
     * size.
     */
    public static void getMusicCollect(LoadingResponseHandler handler,
                                       long timestamp, long userId) {

        RequestParams params = new RequestParams();
        //参数
        params.put("userId", userId + "");
        params.put("_t", timestamp + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.myMusicCollect, params, handler);
    }

    /**
     * cur and size are added as text, for example 2 and 10 become "2" and "10". Otherwise this is
     * identical to getMusicCollect.
     */
    public static void getMusicCollectPage(LoadingResponseHandler handler,
                                           long timestamp, long userId, int cur, int size) {
        RequestParams params = new RequestParams();
        //参数
        params.put("userId", userId + "");
        params.put("_t", timestamp + "");
        params.put("cur", cur + "");
        params.put("size", size + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.myMusicCollect, params, handler);
    }


    /**
     * Selects entries by userId alone.
     */
    public static void getLatelyPlay(LoadingResponseHandler handler,
                                     long timestamp, long userId) {

        RequestParams params = new RequestParams();
        //参数
        params.put("userId", userId + "");
        params.put("_t", timestamp + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.latelyPlay, params, handler);
    }

    /**
     * playTime is sent under the key "time". The field set matches addMusicCollect; only the
     * endpoint differs.
     */
    public static void addLatelyPlay(LoadingResponseHandler handler,
                                     long timestamp, long userId, long musicId, String musicName,
                                     String musicImgUrl, String musicAuthor, int playTime, int source) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("musicId", musicId + "");
        params.put("musicName", musicName);
        params.put("musicImgUrl", musicImgUrl);
        params.put("musicAuthor", musicAuthor);
        params.put("time", playTime + "");
        params.put("source", source + "");
        ApiRequests.sendRequest(ApiUrls.addLatelyPlay, params, handler);
    }


    /**
     * Sends only userId, so no particular track is named in the request.
     */
    public static void deleteLatelyPlay(LoadingResponseHandler handler,
                                        long timestamp, long userId) {

        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.delLatelyPlay, params, handler);
    }


    /**
     * userId comes before timestamp here, unlike most methods. Both are long, so the compiler
     * cannot catch a swapped call.
     */
    public static void queryIsShare(LoadingResponseHandler handler,
                                    long userId, long timestamp) {

        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.queryIsShare, params, handler);
    }

    /**
     * The entry is identified by userId, musicId and source together.
     */
    public static void deleteMusicCollect(LoadingResponseHandler handler,
                                          long timestamp, long userId, long musicId, int source) {

        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("musicId", musicId + "");
        params.put("source", source + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.deleteMusicCollect, params, handler);
    }


    /**
     * Sends the same eight fields as addLatelyPlay, but to the addMusicCollect endpoint.
     */
    public static void addMusicCollect(LoadingResponseHandler handler,
                                       long timestamp, long userId, long musicId,
                                       String musicName, String musicImgUrl,
                                       String musicAuthor, int time, int source) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("musicId", musicId + "");
        params.put("musicName", musicName);
        params.put("musicImgUrl", musicImgUrl);
        params.put("musicAuthor", musicAuthor);
        params.put("time", time + "");
        params.put("source", source + "");
        ApiRequests.sendRequest(ApiUrls.addMusicCollect, params, handler);
    }


    /**
     * Each profile update from here through updateTel sends userId, the timestamp and one changed
     * field.
     */
    public static void updateName(LoadingResponseHandler handler,
                                  long timestamp, long userId, String name) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("name", name);
        ApiRequests.sendRequest(ApiUrls.updateName, params, handler);
    }

    /**
     * sex is an int sent as its decimal text.
     */
    public static void updateSex(LoadingResponseHandler handler,
                                 long timestamp, long userId, int sex) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("sex", sex + "");
        ApiRequests.sendRequest(ApiUrls.updateSex, params, handler);
    }

    /**
     * age is an int sent as its decimal text, for example 30 becomes "30".
     */
    public static void updateAge(LoadingResponseHandler handler,
                                 long timestamp, long userId, int age) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("age", age + "");
        ApiRequests.sendRequest(ApiUrls.updateAge, params, handler);
    }

    public static void updateAddress(LoadingResponseHandler handler,
                                     long timestamp, long userId, String address) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("address", address);
        ApiRequests.sendRequest(ApiUrls.updateAddress, params, handler);
    }

    public static void updateTel(LoadingResponseHandler handler,
                                 long timestamp, long userId, String tel) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("tel", tel);
        ApiRequests.sendRequest(ApiUrls.updateTel, params, handler);
    }

    /**
     * Sends the old password alongside the new one and its confirmation; no check is made here.
     */
    public static void updatePassword(LoadingResponseHandler handler,
                                      long timestamp, String password, String confirmPassword, long userId, String oldPassword) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        params.put("userId", userId + "");
        params.put("oldPassword", oldPassword);
        ApiRequests.sendRequest(ApiUrls.updatePassword, params, handler);
    }

    /**
     * Four long arguments, with timestamp last, are easy to swap unnoticed. voiceName is sent as
     * given, next to voiceId.
     */
    public static void sendVoiceToFriend(LoadingResponseHandler handler,
                                         long userId, long voiceId, String voiceName, long friendId, long timestamp) {
        RequestParams params = new RequestParams();
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("voiceId", voiceId + "");
        params.put("voiceName", voiceName);
        params.put("friendId", friendId + "");
        ApiRequests.sendRequest(ApiUrls.sendVoiceToFriend, params, handler);
    }

    /**
     * friendId and type are ints and are sent as text; timestamp sits between them in the argument
     * list.
     */
    public static void checkFriend(LoadingResponseHandler handler,
                                   long userId, int friendId, long timestamp, int type) {
        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("friendId", friendId + "");
        params.put("type", type + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.checkFriend, params, handler);
    }


    /**
     * Sends only userId.
     */
    public static void friendApply(LoadingResponseHandler handler,
                                   long timestamp, long userId) {
        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.friendApply, params, handler);
    }

    /**
     * ids + "" turns a null ids into the text "null"; otherwise the joined ids string is sent
     * unchanged.
     */
    public static void deleteFriendApply(LoadingResponseHandler handler,
                                         long userId, String ids, long timestamp) {
        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("ids", ids + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.deleteFriendApply, params, handler);
    }


    /**
     * pageNum comes before pageSize here, the reverse of getDynamicList's argument order.
     */
    public static void queryVoiceList(LoadingResponseHandler handler,
                                      long userId, int pageNum, int pageSize, long timestamp) {
        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.queryVoiceList, params, handler);
    }

    /**
     * The voice is identified by userId and voiceId.
     */
    public static void deleteVoice(LoadingResponseHandler handler,
                                   long userId, long voiceId, long timestamp) {
        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("voiceId", voiceId + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.deleteVoice, params, handler);
    }

    /**
     * Takes the same arguments in the same order as queryVoiceList, but posts to the endpoint for
     * received voices.
     */
    public static void queryVoiceByReceive(LoadingResponseHandler handler,
                                           long userId, int pageNum, int pageSize, long timestamp) {
        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        //调用接口
        ApiRequests.sendRequest(ApiUrls.queryVoiceByReceive, params, handler);
    }

    /**
     * id is a string sent unchanged under "id", and the request goes to the deleteReceiveVoice
     * endpoint.
     */
    public static void deleteReceivedVoice(LoadingResponseHandler handler,
                                           long userId, String id, long timestamp) {
        RequestParams params = new RequestParams();
        //参数
        params.put("_t", timestamp + "");
        params.put("userId", userId + "");
        params.put("id", id);
        //调用接口
        ApiRequests.sendRequest(ApiUrls.deleteReceiveVoice, params, handler);
    }

}
