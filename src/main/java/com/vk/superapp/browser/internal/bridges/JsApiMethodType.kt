/*
 * Lists each bridge method a mini app page can call as an enum entry that carries its own name and
 * an access scope. Each entry builds its page-facing name once, while the enum initializes, by
 * joining the file's PREFIX to that name. The property and both functions below all hand back that
 * same joined string. No entry here passes a scope, so every one keeps the PUBLIC default.
 */
package com.vk.superapp.browser.internal.bridges

/**
 * The bridge methods a mini app calls. [method] is the name the page calls: the bridge prefix
 * followed by the method's own name, as the JavascriptInterface methods of the bridges are named.
 */
enum class JsApiMethodType(methodName: String, internal val scope: MethodScope = MethodScope.PUBLIC) {
    /**
     * An entry takes only its own name; the prefix is added for it.
     */
    ACCELEROMETER_START("AccelerometerStart"),
    ACCELEROMETER_STOP("AccelerometerStop"),
    ADD_CARD("AddCard"),
    ADD_MINI_APP_SNIPPET_TO_CHAT("AddMiniAppSnippetToChat"),
    ALLOW_NOTIFICATIONS("AllowNotifications"),
    AUTH_BY_EXCHANGE_TOKEN("AuthByExchangeToken"),
    CALL_GET_STATUS("CallGetStatus"),
    CALL_JOIN("CallJoin"),
    CALL_START("CallStart"),
    CAN_ADD_VIRTUAL_CARD_EVENT_NAME("CanAddVirtualCardEventName"),
    CHECK_ALLOWED_SCOPES("CheckAllowedScopes"),
    CHECK_BANNER_AD("CheckBannerAd"),
    CHECK_NATIVE_ADS("CheckNativeAds"),
    CHECK_SURVEY("CheckSurvey"),
    CONVERSION_HIT("ConversionHit"),
    COPY_TEXT("CopyText"),
    CREATE_HASH("CreateHash"),
    CUSTOM_MESSAGE("CustomMessage"),
    DENY_NOTIFICATIONS("DenyNotifications"),
    DEVICE_MOTION_START("DeviceMotionStart"),
    DEVICE_MOTION_STOP("DeviceMotionStop"),
    DOWNLOAD_FILE("DownloadFile"),
    FLASH_GET_INFO("FlashGetInfo"),
    FLASH_SET_LEVEL("FlashSetLevel"),
    GET_ADS("GetAds"),
    GET_AUTH_TOKEN("GetAuthToken"),
    GET_COMMUNITY_AUTH_TOKEN("GetCommunityAuthToken"),
    GET_COMMUNITY_TOKEN("GetCommunityToken"),
    GET_EMAIL("GetEmail"),
    GET_FRIENDS("GetFriends"),
    GET_GEODATA("GetGeodata"),
    GET_GROUP_INFO("GetGroupInfo"),
    GET_PHONE_NUMBER("GetPhoneNumber"),
    GET_SILENT_TOKEN("GetSilentToken"),
    GET_USER_INFO("GetUserInfo"),
    GYROSCOPE_START("GyroscopeStart"),
    GYROSCOPE_STOP("GyroscopeStop"),
    HIDE_BANNER_AD("HideBannerAd"),
    IN_APP_PURCHASE("InAppPurchase"),
    IS_NATIVE_PAYMENT_ENABLED("IsNativePaymentEnabled"),
    JOIN_GROUP("JoinGroup"),
    MY_TRACKER_ID("MyTrackerId"),
    OPEN_APP("OpenApp"),
    OPEN_CODE_READER("OpenCodeReader"),
    OPEN_CONTACTS("OpenContacts"),
    OPEN_EXTERNAL_LINK("OpenExternalLink"),
    PRIROZO_UPLOAD_PHOTO("PrirozoUploadPhoto"),
    RECOMMEND_APP("RecommendApp"),
    RETARGETING_PIXEL("RetargetingPixel"),
    SECURE_TOKEN_GET("SecureTokenGet"),
    SECURE_TOKEN_GET_INFO("SecureTokenGetInfo"),
    SECURE_TOKEN_REMOVE("SecureTokenRemove"),
    SECURE_TOKEN_REQUEST_ACCESS("SecureTokenRequestAccess"),
    SECURE_TOKEN_SET("SecureTokenSet"),
    SET_LOCATION("SetLocation"),
    SHARE("Share"),
    SHOW_ACTION_MENU("ShowActionMenu"),
    SHOW_BANNER_AD("ShowBannerAd"),
    SHOW_CLIP_BOX("ShowClipBox"),
    SHOW_COMMUNITY_WIDGET_PREVIEW_BOX("ShowCommunityWidgetPreviewBox"),
    SHOW_GOODS_ORDER_BOX("ShowGoodsOrderBox"),
    SHOW_IMAGES("ShowImages"),
    SHOW_LEADER_BOARD_BOX("ShowLeaderBoardBox"),
    SHOW_NATIVE_ADS("ShowNativeAds"),
    SHOW_NEW_POST_BOX("ShowNewPostBox"),
    SHOW_ORDER_BOX("ShowOrderBox"),
    SHOW_QR("ShowQr"),
    SHOW_REQUEST_BOX("ShowRequestBox"),
    SHOW_STORY_BOX("ShowStoryBox"),
    SHOW_SUBSCRIPTION_BOX("ShowSubscriptionBox"),
    SHOW_SURVEY("ShowSurvey"),
    SHOW_WALL_POST_BOX("ShowWallPostBox"),
    STORAGE_GET("StorageGet"),
    STORAGE_GET_KEYS("StorageGetKeys"),
    STORAGE_SET("StorageSet"),
    SURVEY_DECLINE("SurveyDecline"),
    TAPTIC_IMPACT_OCCURRED("TapticImpactOccurred"),
    TAPTIC_NOTIFICATION_OCCURRED("TapticNotificationOccurred"),
    TAPTIC_SELECTION_CHANGED("TapticSelectionChanged"),
    TRANSLATE("Translate"),
    USERS_SEARCH("UsersSearch"),
    VALIDATE_PHONE("ValidatePhone"),
    /**
     * The semicolon after the last entry ends the entry list, and Kotlin needs it before the
     * members declared below.
     */
    VOICE_ASSISTANT_PERFORM_EVENT("VoiceAssistantPerformEvent");

    /**
     * Example: ACCELEROMETER_START joins "RenteLix" and "AccelerometerStart", giving
     * "RenteLixAccelerometerStart". The value is built once per entry, so changing PREFIX changes
     * every entry's name together.
     */
    val method: String = PREFIX + methodName

    val fullName: String
        get() = method

    /**
     * Returns the same string as the fullName property and as methodName(). The constructor's
     * methodName parameter is not kept as a property, so the unprefixed name cannot be read back
     * from an entry.
     */
    fun fullName(): String = method

    fun methodName(): String = method
}

/**
 * Top-level and private, so only this file sees it; being const, its value is already set when the
 * enum entries initialize.
 */
private const val PREFIX = "RenteLix"
