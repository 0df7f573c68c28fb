package com.dorrevex.zzjyxxw.network;

/**
 * Addresses of the app's backend. baseUrl has no trailing slash (paths are appended to it). Every
 * address that App.requestJsonDataGet or an "&params=" append uses already holds its "?"; the
 * addresses posted with requestJsonDataPost need none.
 */
public class ApiUrls {

    public static final String baseUrl = "http://api.portal.example";

    // 用户
    public static final String ssoUserLoginUrl = baseUrl + "/api/user/ssoLogin?";
    public static final String userInfoUrl = baseUrl + "/api/user/info?";
    public static final String userRegistUrl = baseUrl + "/api/user/regist";
    public static final String registSendCodeUrl = baseUrl + "/api/user/registSendCode?";
    public static final String getPasswordSendCodeUrl = baseUrl + "/api/user/getPasswordSendCode?";
    public static final String getPasswordUrl = baseUrl + "/api/user/getPassword?";
    public static final String updateUserNickNameUrl = baseUrl + "/api/user/updateNickName";
    public static final String updateUserInfoUrl = baseUrl + "/api/user/updateInfo?";
    public static final String updateMobileSendCodeUrl = baseUrl + "/api/user/updateMobileSendCode?";
    public static final String updateMobileSendCodeAltUrl = baseUrl + "/api/user/updateMobileSendCodeAlt?";
    public static final String changePhoneCommit1Url = baseUrl + "/api/user/changePhoneCommit1?";
    public static final String updateUserMobileUrl = baseUrl + "/api/user/updateMobile?";
    public static final String updatePasswordSendCodeUrl = baseUrl + "/api/user/updatePasswordSendCode?";
    public static final String updateUserPasswordUrl = baseUrl + "/api/user/updatePassword?";
    public static final String userSuggestionUrl = baseUrl + "/api/user/suggestion?";
    public static final String updateUserHeadImgUrl = baseUrl + "/api/user/updateHeadImg?";
    public static final String refreshTokenUrl = baseUrl + "/api/token/refresh?";
    public static final String getTokenUrl = baseUrl + "/api/token/get?";

    // 配置、应用
    public static final String appTabsUrl = baseUrl + "/api/app/tabs?";
    public static final String configListUrl = baseUrl + "/api/app/configList?";
    public static final String applyCodeGroupListUrl = baseUrl + "/api/apply/codeGroupList?";
    public static final String applyCollectListUrl = baseUrl + "/api/apply/collectList?";
    public static final String applyDetailIdsSearchUrl = baseUrl + "/api/apply/detailIdsSearch?";
    public static final String applyDetailIdsAddUrl = baseUrl + "/api/apply/detailIdsAdd?";
    public static final String userCenterAppListUrl = baseUrl + "/api/apply/userCenterList?";

    // 新闻、收藏、推荐
    public static final String manualBlockDataListUrl = baseUrl + "/api/news/manualBlockDataList?";
    public static final String columnNewsListUrl = baseUrl + "/api/news/columnNewsList?";
    public static final String columnNewsListAltUrl = baseUrl + "/api/news/columnNewsListAlt?";
    public static final String topNewsColumnsUrl = baseUrl + "/api/news/topColumns?";
    public static final String favoriteDataListUrl = baseUrl + "/api/favorite/dataList?";
    public static final String favoriteDeleteUrl = baseUrl + "/api/favorite/delete?";
    public static final String detailsFavoriteSaveUrl = baseUrl + "/api/favorite/save";
    public static final String tipListUrl = baseUrl + "/api/tip/list?";

    // 浏览记录
    public static final String browseRecordSaveUrl = baseUrl + "/api/browse/save";
    public static final String browseSearchUrl = baseUrl + "/api/browse/search?";
    public static final String browseRecordDeleteUrl = baseUrl + "/api/browse/delete?";

    // 视频
    public static final String topCatalogUrl = baseUrl + "/api/video/topCatalog?";
    public static final String videoFirstDataUrl = baseUrl + "/api/video/firstData?";
    public static final String videoListUrl = baseUrl + "/api/video/list?";
    public static final String singleInfoUrl = baseUrl + "/api/video/singleInfo?";
    public static final String orderByDateUrl = baseUrl + "/api/video/orderByDate?";
    public static final String videoByBrowseRecordUrl = baseUrl + "/api/video/byBrowseRecord?";
}
