/*
 * Gathers the backend endpoint addresses as string constants, each made by appending an /api/ path
 * to baseUrl, grouped by user account, configuration and apps, news and favourites, browse
 * history, and video. Whether an address ends in "?" marks how it is used: those with it have
 * query text added after them, and those without it are posted.
 */
package com.dorrevex.zzjyxxw.network;

/**
 * Addresses of the app's backend. baseUrl has no trailing slash (paths are appended to it). Every
 * address that App.requestJsonDataGet or an "&params=" append uses already holds its "?"; the
 * addresses posted with requestJsonDataPost need none.
 */
public class ApiUrls {

    /**
     * Every address below is a compile-time constant built from this one, so changing the host
     * means recompiling every class that uses these constants, not just this one.
     */
    public static final String baseUrl = "http://api.portal.example";

    // 用户
    public static final String ssoUserLoginUrl = baseUrl + "/api/ssoUserLogin?";
    public static final String userInfoUrl = baseUrl + "/api/userInfo?";
    /**
     * No "?" here, because this address is posted with requestJsonDataPost.
     */
    public static final String userRegistUrl = baseUrl + "/api/userRegist";
    public static final String registSendCodeUrl = baseUrl + "/api/registSendCode?";
    public static final String getPasswordSendCodeUrl = baseUrl + "/api/getPasswordSendCode?";
    public static final String getPasswordUrl = baseUrl + "/api/getPassword?";
    /**
     * Also has no "?", so it is a posted address, unlike updateUserInfoUrl just below.
     */
    public static final String updateUserNickNameUrl = baseUrl + "/api/updateUserNickName";
    public static final String updateUserInfoUrl = baseUrl + "/api/updateUserInfo?";
    public static final String updateMobileSendCodeUrl = baseUrl + "/api/updateMobileSendCode?";
    /**
     * The Alt variants sit next to their base addresses and differ only in path.
     */
    public static final String updateMobileSendCodeAltUrl = baseUrl + "/api/updateMobileSendCodeAlt?";
    public static final String changePhoneCommit1Url = baseUrl + "/api/changePhoneCommit1?";
    public static final String updateUserMobileUrl = baseUrl + "/api/updateUserMobile?";
    public static final String updatePasswordSendCodeUrl = baseUrl + "/api/updatePasswordSendCode?";
    public static final String updateUserPasswordUrl = baseUrl + "/api/updateUserPassword?";
    public static final String userSuggestionUrl = baseUrl + "/api/userSuggestion?";
    public static final String updateUserHeadImgUrl = baseUrl + "/api/updateUserHeadImg?";
    public static final String refreshTokenUrl = baseUrl + "/api/refreshToken?";
    public static final String getTokenUrl = baseUrl + "/api/getToken?";

    // 配置、应用
    public static final String appTabsUrl = baseUrl + "/api/appTabs?";
    public static final String configListUrl = baseUrl + "/api/configList?";
    public static final String applyCodeGroupListUrl = baseUrl + "/api/applyCodeGroupList?";
    public static final String applyCollectListUrl = baseUrl + "/api/applyCollectList?";
    public static final String applyDetailIdsSearchUrl = baseUrl + "/api/applyDetailIdsSearch?";
    public static final String applyDetailIdsAddUrl = baseUrl + "/api/applyDetailIdsAdd?";
    public static final String userCenterAppListUrl = baseUrl + "/api/userCenterAppList?";

    // 新闻、收藏、推荐
    public static final String manualBlockDataListUrl = baseUrl + "/api/manualBlockDataList?";
    public static final String columnNewsListUrl = baseUrl + "/api/columnNewsList?";
    public static final String columnNewsListAltUrl = baseUrl + "/api/columnNewsListAlt?";
    public static final String topNewsColumnsUrl = baseUrl + "/api/topNewsColumns?";
    public static final String favoriteDataListUrl = baseUrl + "/api/favoriteDataList?";
    public static final String favoriteDeleteUrl = baseUrl + "/api/favoriteDelete?";
    /**
     * The only address in this group without "?", so saving a favourite is a post.
     */
    public static final String detailsFavoriteSaveUrl = baseUrl + "/api/detailsFavoriteSave";
    public static final String tipListUrl = baseUrl + "/api/tipList?";

    // 浏览记录
    public static final String browseRecordSaveUrl = baseUrl + "/api/browseRecordSave";
    public static final String browseSearchUrl = baseUrl + "/api/browseSearch?";
    public static final String browseRecordDeleteUrl = baseUrl + "/api/browseRecordDelete?";

    // 视频
    public static final String topCatalogUrl = baseUrl + "/api/topCatalog?";
    public static final String videoFirstDataUrl = baseUrl + "/api/videoFirstData?";
    public static final String videoListUrl = baseUrl + "/api/videoList?";
    public static final String singleInfoUrl = baseUrl + "/api/singleInfo?";
    public static final String orderByDateUrl = baseUrl + "/api/orderByDate?";
    public static final String videoByBrowseRecordUrl = baseUrl + "/api/videoByBrowseRecord?";
}
