/*
 * Adapts AppsContract to concrete API requests: most overrides build one request from their
 * arguments and return its reactive stream. There are two ways a request is built. Request classes
 * go straight to toObservable. Generated calls from AppsApiFactory.create() pass through toRequest
 * before becoming a stream. Generated results are either returned as the raw BaseBoolIntDto or
 * handed to s0 together with a converter such as BaseBoolIntYesChecker or InviteFriendMapper. No
 * method depends on another's result, so they can be called in any order.
 */
package com.vk.superapp.api.contract

import apirequests.toRequest
import app.api.AppsApiFactory
import appsmodels.AppCategory
import appsmodels.AppConfig
import appsmodels.AppInfoResult
import appsmodels.AppLaunchInfo
import appsmodels.AppToken
import appsmodels.AppsCatalog
import superapp.api.apps.AddToMenuRequest
import superapp.api.apps.AppLoadState
import appsrequests.AppSettingsRequest
import appsrequests.AppsSectionByNameRequest
import appsrequests.AppsSectionsRequest
import superapp.api.apps.CheckAllowedScopesRequest
import appsrequests.CheckAppEnabledRequest
import appsrequests.CheckAppPurchasedRequest
import superapp.api.apps.ClearRecentsRequest
import superapp.api.apps.ConfirmOrderRequest
import superapp.api.apps.ConfirmPolicyRequest
import appsrequests.ConfirmSubscriptionRequest
import superapp.api.apps.CreateOrderRequest
import superapp.api.apps.CreateSubscriptionRequest
import superapp.api.apps.GetActionMenuAppsRequest
import appsrequests.GetAppConfigRequest
import superapp.api.apps.GetAppLaunchParamsRequest
import appsrequests.GetAppSecretHashRequest
import appsrequests.GetAppSettingsRequest
import superapp.api.apps.GetAppsRequest
import superapp.api.apps.GetEmbeddedUrlRequest
import superapp.api.apps.GetFriendsListRequest
import appsrequests.GetGameLeaderboardRequest
import appsrequests.GetSubscriptionInfoRequest
import superapp.api.apps.GetUserSubscriptionRequest
import superapp.api.apps.ResumeSubscriptionRequest
import superapp.api.apps.SetActionShownRequest
import superapp.api.apps.UninstallAppRequest
import app.search.AppsSearchRequest
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.AppFields
import com.vk.superapp.api.dto.app.AppInfo
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.AppLaunchInfoApi
import com.vk.superapp.api.internal.requests.app.AddActionSuggestion
import com.vk.superapp.api.internal.requests.app.AddActionSuggestionRequest
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import invite.InviteFriendInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

/**
 * Each method only builds one request and returns its Observable or Single stream. The class holds no
 * fields, so a single instance can serve every caller.
 */
class AppsContractImpl : AppsContract {

    /**
     * appId is narrowed with toInt, so ids above Int.MAX_VALUE keep only their low 32 bits
     * (2147483648 becomes -2147483648). The generated call is then turned into a Single that emits
     * one BaseBoolIntDto.
     */
    override fun recommendApp(appId: Long, isRecommend: Boolean): Single<BaseBoolIntDto> = AppsApiFactory
        .create()
        .appsRecommend(appId.toInt(), isRecommend)
        .toRequest()
        .toSingle()

    /**
     * keys is sent as one string, and the stream emits the settings as a String-to-String map.
     */
    override fun getAppSettings(
        appId: Long,
        keys: String
    ): Observable<Map<String, String>> = GetAppSettingsRequest(appId, keys).toObservable()

    /**
     * Builds a CreateOrderRequest from appId, an optional referrer and an optional groupId, and
     * exposes its AppInfo result.
     */
    override fun getAppMeta(
        appId: Long,
        referrer: String?,
        groupId: Int?
    ): Observable<AppInfo> = CreateOrderRequest(appId, referrer, groupId).toObservable()

    /**
     * All four arguments are required and pass straight into CreateSubscriptionRequest. The
     * response arrives as a raw JSONObject for the caller to read.
     */
    override fun requestPaymentData(
        appId: Long,
        userId: Long,
        title: String,
        body: String,
    ): Observable<JSONObject> = CreateSubscriptionRequest(appId, userId, title, body).toObservable()

    /**
     * statId and referrer pass unchanged into ConfirmSubscriptionRequest.
     */
    override fun confirmSubscription(
        appId: Long,
        statId: Int,
        referrer: String
    ): Observable<SubscriptionConfirmResult> = ConfirmSubscriptionRequest(appId, statId, referrer).toObservable()

    override fun checkAppEnabled(
        appId: Long,
    ): Observable<Boolean> = CheckAppEnabledRequest(appId).toObservable()

    /**
     * appId is narrowed to Int here, under the same range rule as recommendApp, while apptype
     * passes through as is.
     */
    override fun cancelSubscription(
        appId: Long,
        apptype: Int,
    ): Observable<OrdersCancelUserSubscription.CancelResult> =
        OrdersCancelUserSubscription(appId.toInt(), apptype).toObservable()

    /**
     * Takes no arguments, so the same request is built on every call.
     */
    override fun getAppConfig(): Observable<AppConfig> = GetAppConfigRequest().toObservable()

    /**
     * id goes to GetActionMenuAppsRequest as an Int, with no widening or narrowing.
     */
    override fun getAppCategory(id: Int): Observable<AppCategory> = GetActionMenuAppsRequest(id).toObservable()

    /**
     * items may be null and is forwarded unchanged, so GetAppsRequest decides how a null field
     * list is handled.
     */
    override fun getWebApp(
        app_id: Long,
        token: String,
        items: List<AppFields>?
    ): Observable<WebApiApplication> = GetAppsRequest(
        app_id,
        token,
        items
    ).toObservable()

    override fun getAppsSection(
        name: String,
        customCatalogType: Int,
        customSection: Int
    ): Observable<AppsSection> = AppsSectionByNameRequest(name, customCatalogType, customSection).toObservable()

    /**
     * Backed by UninstallAppRequest; the emitted Boolean is whatever that request produces.
     */
    override fun checkGameAvailable(appId: Long): Observable<Boolean> = UninstallAppRequest(appId).toObservable()

    override fun getAppLaunchInfo(
        appId: String,
        customTypeUrl: String
    ): Observable<AppLaunchInfo> {
        // Unlike the other overrides, this one delegates to the shared AppLaunchInfoApi.instance
        // and takes the app id as a String rather than a Long.
        return AppLaunchInfoApi.instance.getAppLaunchInfo(
            appId,
            customTypeUrl
        )
    }

    override fun getGameSubscription(
        appId: Long,
        subscriptionId: Int
    ): Observable<GameSubscription> = GetUserSubscriptionRequest(
        appId,
        subscriptionId
    ).toObservable()

    /**
     * actionLink may be null and is forwarded unchanged.
     */
    override fun addActionSuggestion(
        appId: Long,
        actionLink: String?
    ): Observable<AddActionSuggestion> = AddActionSuggestionRequest(appId, actionLink).toObservable()

    /**
     * The key is the only input; no app id is sent.
     */
    override fun verifyAppKey(key: String): Observable<Boolean> = ClearRecentsRequest(key).toObservable()

    /**
     * orderId and status reach ConfirmOrderRequest in the same order as the parameters.
     */
    override fun setAutoBuy(
        appId: Long,
        saleId: Int,
        orderId: String,
        status: AutoBuyStatus
    ): Observable<ConfirmResult> = ConfirmOrderRequest(
        appId,
        saleId,
        orderId,
        status
    ).toObservable()

    /**
     * offset and count pass unchanged, with no bounds check at this level.
     */
    override fun getGameLeaderboard(
        appId: Long,
        offset: Int,
        count: Int
    ): Observable<List<WebGameLeaderboard>> = GetGameLeaderboardRequest(
        appId,
        offset,
        count
    ).toObservable()

    /**
     * Three of the four arguments are nullable and are forwarded as null when absent.
     */
    override fun getAppToken(
        appId: Long,
        callbackUrl: String?,
        userId: UserId?,
        debugKey: String?
    ): Observable<AppToken> = GetEmbeddedUrlRequest(
        appId,
        callbackUrl,
        userId,
        debugKey
    ).toObservable()

    /**
     * Uses toSingle() directly, so it yields Single rather than Observable.
     */
    override fun getAppSecretHash(
        appId: Long,
        debugKey: String
    ): Single<AppsSecretHash> = GetAppSecretHashRequest(appId, debugKey).toSingle()

    /**
     * itemId is a String here, while resumeSubscription takes an Int subscriptionId. Both emit
     * AppLoadState and forward a nullable groupId.
     */
    override fun getSubscriptionInfo(
        appId: Long,
        itemId: String,
        groupId: Int?
    ): Observable<AppLoadState> = GetSubscriptionInfoRequest(appId, itemId, groupId).toObservable()

    override fun resumeSubscription(
        appId: Long,
        subscriptionId: Int,
        groupId: Int?
    ): Observable<AppLoadState> = ResumeSubscriptionRequest(appId, subscriptionId, groupId).toObservable()

    /**
     * Shares AppsSearchRequest with searchGames. Here the third and fourth positional arguments
     * are count and sort, and an optional ids collection is passed fifth.
     */
    override fun searchApps(
        query: String?,
        country: Collection<String>?,
        count: Int,
        sort: Int,
        ids: Collection<Long>?
    ): Observable<AppsCatalog> = AppsSearchRequest(query, country, count, sort, ids).toObservable()

    override fun checkAppPurchased(appId: Long): Observable<Boolean> = CheckAppPurchasedRequest(appId).toObservable()

    /**
     * Passes offset and count in the positions where searchApps passes count and sort, and sets
     * isGames = true. No ids are given.
     */
    override fun searchGames(
        query: String?,
        country: Collection<String>?,
        offset: Int,
        count: Int
    ): Observable<AppsCatalog> = AppsSearchRequest(query, country, offset, count, isGames = true).toObservable()

    /**
     * Each AppFields is mapped to its value, and a null list stays null through the safe call.
     * latitude and longitude are wrapped in one Location.
     */
    override fun getSectionsByLocation(
        sectionId: String,
        offset: Int,
        count: Int,
        latitude: Double,
        longitude: Double,
        fields: List<AppFields>?
    ): Observable<List<AppsSection>> = AppsSectionsRequest(
        sectionId,
        offset,
        count,
        AppsSectionsRequest.Location(latitude, longitude),
        fields = fields?.map { it.value }
    ).toObservable()

    /**
     * Omits offset and count, leaving them to AppsSectionsRequest's defaults, and sets isNearby =
     * true.
     */
    override fun getSectionsNear(
        sectionId: String,
        latitude: Double,
        longitude: Double,
        fields: List<AppFields>?
    ): Observable<List<AppsSection>> = AppsSectionsRequest(
        sectionId,
        location = AppsSectionsRequest.Location(latitude, longitude),
        isNearby = true,
        fields = fields?.map { it.value }
    ).toObservable()

    /**
     * No request is built and id is not read.
     */
    override fun checkAppAvailable(id: Int): Single<Boolean> {
        // Always reports the app as unavailable.
        return Single.x(false)
    }

    /**
     * Builds ConfirmPolicyRequest from appId alone.
     */
    override fun checkNotificationsEnabled(appId: Long): Observable<Boolean> = ConfirmPolicyRequest(appId).toObservable()

    /**
     * Builds AddToMenuRequest from appId alone.
     */
    override fun checkAppSubscribed(appId: Long): Observable<Boolean> = AddToMenuRequest(appId).toObservable()

    override fun checkAppAccess(
        userId: UserId,
        appId: Long,
        requestKey: String,
    ): Observable<Boolean> {
        // appId is narrowed to Int. The BaseBoolIntDto response is given to s0 together with
        // BaseBoolIntYesChecker, whose check is true only for YES.
        return AppsApiFactory
            .create()
            .appsInviteFriend(
                userId = userId,
                appId = appId.toInt(),
                requestKey = requestKey,
            )
            .toRequest()
            .toObservable()
            .s0(BaseBoolIntYesChecker.instance)
    }

    /**
     * Uses the AppSettingsRequest constructor that takes a list of UserId. updateAppSetting uses
     * the one with a single UserId and a requestKey.
     */
    override fun sendInvites(
        appId: Long,
        userIds: List<UserId>,
        message: String,
    ): Observable<Boolean> = AppSettingsRequest(appId, userIds, message).toObservable()

    /**
     * scope and extendAccessToken may be null and pass to GetAppLaunchParamsRequest as is.
     */
    override fun getAppInfo(
        appId: Long,
        scope: String?,
        extendAccessToken: Long?
    ): Observable<AppInfoResult> = GetAppLaunchParamsRequest(
        appId,
        scope,
        extendAccessToken
    ).toObservable()

    /**
     * query is required here, unlike searchApps where it may be null.
     */
    override fun getUsersShortInfo(
        appId: Long,
        offset: Int,
        count: Int,
        query: String,
    ): Observable<List<WebUserShortInfo>> = GetFriendsListRequest(appId, offset, count, query).toObservable()

    override fun setUserAppNotifications(
        appId: Long,
        userId: Long,
        mute: Boolean,
    ): Observable<Boolean> {
        // Wraps the raw Long userId in UserId and narrows appId to Int. It then hands the
        // response, together with BaseBoolIntYesMapper, to s0.
        return AppsApiFactory
            .create()
            .appsAddToGroup(
                appId.toInt(),
                UserId(userId),
                mute,
            )
            .toRequest()
            .toObservable()
            .s0(BaseBoolIntYesMapper.instance)
    }

    /**
     * Returns the raw BaseBoolIntDto with no Boolean conversion, so callers receive the DTO
     * itself.
     */
    override fun setAppVisibility(
        appId: Long,
        isVisible: Boolean
    ): Observable<BaseBoolIntDto> = AppsApiFactory
        .create()
        .appsChangeBadgeStatus(
            appId.toInt(),
            isVisible
        )
        .toRequest()
        .toObservable()

    /**
     * scopes are joined with commas, e.g. ["friends", "photos"] becomes "friends,photos". The
     * stream emits a Map<String, Boolean>.
     */
    override fun checkAppsAvailable(
        appId: Long,
        scopes: List<String>,
    ): Observable<Map<String, Boolean>> = CheckAllowedScopesRequest(appId, scopes.joinToString(",")).toObservable()

    override fun updateAppSetting(
        appId: Long,
        userId: UserId,
        message: String,
        requestKey: String,
    ): Observable<Boolean> = AppSettingsRequest(appId, userId, message, requestKey).toObservable()

    override fun getInviteFriendStatus(
        userId: UserId,
        groupId: Long
    ): Observable<InviteFriendInfo> {
        // groupId is narrowed to Int, and the response goes to s0 together with
        // InviteFriendMapper. That mapper replaces null text or a null image url with empty
        // strings.
        return AppsApiFactory
            .create()
            .appsCheckInviteFriend(
                userId,
                groupId.toInt(),
            )
            .toRequest()
            .toObservable()
            .s0(InviteFriendMapper.instance)
    }

    /**
     * event and url go into SetActionShownRequest along with appId.
     */
    override fun sendLifecycleEvent(
        appId: Long,
        event: AppLifecycleEvent,
        url: String,
    ): Observable<Boolean> = SetActionShownRequest(appId, event, url).toObservable()
}
