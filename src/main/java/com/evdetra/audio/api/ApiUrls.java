/*
 * Holds the server base addresses and the endpoint names that ApiRequests appends to appBaseUrl.
 * Every field is a public static, non-final String, so any code can reassign one at run time, and
 * later requests then use the new value.
 */
package com.evdetra.audio.api;

/**
 * about  ApiUrls
 * 	url 的地址
 */
public class ApiUrls {
	
	/**
	 * Every ApiRequests call is prefixed with this value. Its trailing "/" lets plain names such
	 * as "login.do" join into a full path.
	 */
	public static String appBaseUrl = "http://app-server.example/app/";

	/**
	 * ApiRequests does not read this field; it builds every URL from appBaseUrl.
	 */
	public static String rootUrl = "http://app-server.example/";
	
	public static String register = "register.do";

	public static String sendCode = "sendCode.do";

	public static String login = "login.do";

	public static String findPassword = "findPassword.do";
	
	public static String checkUserCode = "checkUserCode.do";

	public static String resetPassword = "resetPassword.do";

	public static String updateName = "updateName.do";
	
	public static String updateSex = "updateSex.do";
	
	public static String updateAge = "updateAge.do";

	public static String updateAddress = "updateAddress.do";
	
	public static String updateTel = "updateTel.do";

	public static String updatePassword = "updatePassword.do";
	
	public static String updateUserLogo = "updateUserLogo.do";
	
	/**
	 * Shared by getMusicCollect and getMusicCollectPage, which differ only by the cur and size
	 * fields.
	 */
	public static String myMusicCollect = "myMusicCollect.do";
	
	public static String addMusicCollect = "addMusicCollect.do";
	
	public static String latelyPlay = "latelyPlay.do";
	
	public static String queryStartImg = "queryStartImg.do";
	
	public static String queryFriendByTelOrName = "queryFriendByTelOrName.do";
	
	/**
	 * Holds the same text as addFriendById, so both fields name one endpoint.
	 */
	public static String addFriend = "addFriend.do";
	
	public static String queryFriends = "queryFriends.do";
	
	public static String deleteFriend = "deleteFriend.do";

	public static String updateLatelyPlayTime = "updateLatelyPlayTime.do";
	
	public static String addLatelyPlay = "addLatelyPlay.do";
	
	public static String queryAppCompanyInfo = "queryAppCompanyInfo.do";

	public static String queryAppDynamicList = "queryAppDynamicList.do";
	
	public static String queryAppDynamicById = "queryAppDynamicById.do";

	public static String queryAppBannerById = "queryAppBannerById.do";
	
	public static String queryAppFunction = "queryAppFunction.do";
	
	public static String queryAppAgreement = "queryAppAgreement.do";
	
	public static String queryAppOwn = "queryAppOwn.do";
	
	public static String addFeedback = "addFeedback.do";
	
	public static String sendMessage = "sendMessage.do";
	public static String receiveMessageList = "receiveMessageList.do";
	public static String deleteMessage = "deleteMessage.do";
	public static String updateAppPushType ="updateAppPushType.do";
	public static String queryAppMessageById ="queryAppMessageById.do";
	/**
	 * This is the field ApiRequests.addFriendById reads.
	 */
	public static String addFriendById ="addFriend.do";
	
	public static String deleteMusicCollect ="deleteMusicCollect.do";
	public static String friendApply ="friendApply.do";
	public static String checkFriend = "checkFriend.do";
	public static String deleteFriendApply = "deleteFriendApply.do";
	public static String thirdLogin = "thirdLogin.do";
	public static String uploadVoice = "uploadVoice.do";
	public static String deleteVoice = "deleteVoice.do";
	public static String sendVoiceToFriend = "sendVoiceToFriend.do";
	public static String queryVoiceByReceive = "queryVoiceByReceive.do";
	/**
	 * The field name ends in "Receive", while the ApiRequests method that posts to it is named
	 * deleteReceivedVoice.
	 */
	public static String deleteReceiveVoice = "deleteReceiveVoice.do";
	public static String queryVoiceList = "queryVoiceList.do";
	public static String queryIsShare = "queryIsShare.do";
	public static String queryAppHelpList = "queryAppHelpList.do";
	
	public static String queryAppHelpById = "queryAppHelpById.do";
	
	public static String queryVersion = "queryVersion.do";    //获取版本更新


	public static String delLatelyPlay = "delLatelyPlay.do";

	/**
	 * Used by getAppVersion, which also sends a device field; getVersion uses queryVersion.
	 */
	public static String queryAppVersion = "queryAppVersion.do";

	public static String queryInfoList = "queryInfoList.do";

	public static String deleteInfo = "deleteInfo.do";

	public static String queryAppInfoById = "queryAppInfoById.do";

	public static String queryAppIsRead = "queryAppIsRead.do";

	public static String queryIsControl = "queryIsControl.do";
	/**
	 * From here on the names carry no ".do" suffix, and ApiRequests reads none of them.
	 */
	public static String categories = "categories";
	public static String tags = "tags";
	public static String hotAlbums = "hot_albums";
	public static String albums = "albums";
	public static String tracks = "tracks";
	public static String search = "search"; // 搜索
	public static String focuses = "focuses";




}
