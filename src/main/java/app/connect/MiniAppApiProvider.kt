package app.connect

import account.AccountAnonymousFeature
import account.AccountAnonymousToggles
import ads.AdsTrackingApiFactory
import app.superapp.auth.ConversionHitParams
import app.superapp.auth.RetargetingHitParams
import com.vk.api.generated.base.dto.BaseBoolIntDto
import io.reactivex.rxjava3.core.Observable
import api.account.AccountApiFactory
import apicall.toObservable
import io.reactivex.rxjava3.core.Single

/**
 * The server APIs that the mini app commands reach through SuperappBridgeRegistry.getUiRouterBridge()
 * and SuperappBridgeRegistry.api().
 */
object MiniAppApiProvider {

    val storageProvider: MiniAppStorage
        get() = MiniAppStorage

    /** The messages-from-community permissions (messages.*FromGroup*). */
    val apiProvider: MiniAppMessages
        get() = MiniAppMessages

    val groupsProvider: MiniAppGroups
        get() = MiniAppGroups

    fun getStorage(): MiniAppStorage = MiniAppStorage

    fun identity(): MiniAppIdentity = MiniAppIdentity

    fun getGroupsApi(): MiniAppGroups = MiniAppGroups

    fun getGroups(): MiniAppGroups = MiniAppGroups

    @get:JvmName("groupsApi")
    val groups: MiniAppGroups
        get() = MiniAppGroups

    fun getApp(): MiniAppApps = MiniAppApps

    fun apps(): MiniAppApps = MiniAppApps

    fun goodsOrders(): MiniAppOrders = MiniAppOrders

    /** The ads a mini app's page asks for. */
    val ads: MiniAppAds get() = MiniAppAds

    fun getAccount(): MiniAppAccount = MiniAppAccount

    val billingBridge: MiniAppSurvey
        get() = MiniAppSurvey

    /**
     * The anonymous user's values of [toggles] (account.getTogglesAnonym); the answer carries no
     * version, so it is 0.
     */
    fun fetchToggles(toggles: List<String>): Single<AccountAnonymousToggles> =
        AccountApiFactory.create().getTogglesAnonym(toggles).toObservable().singleOrError().map { dto ->
            AccountAnonymousToggles(0, dto.toggles.map { AccountAnonymousFeature(it.name, it.enabled, it.value) })
        }

    /**
     * Counts a mini app's retargeting pixel hit (ads.retargetingHit); true when it was counted.
     */
    fun sendRetargetingHit(params: RetargetingHitParams): Observable<Boolean> = with(params) {
        AdsTrackingApiFactory.create().retargetingHit(
            baseParams.code, event, targetGroupId?.toInt(), priceListId?.toInt(), productsEvent, productsParams,
            baseParams.httpRef, baseParams.appId?.toInt(),
        ).toObservable().map { it.success == BaseBoolIntDto.YES }
    }

    /**
     * Counts a mini app's conversion (ads.conversionHit); true when it was counted.
     */
    fun sendConversionHit(params: ConversionHitParams): Observable<Boolean> = with(params) {
        AdsTrackingApiFactory.create().conversionHit(
            baseParams.code, conversionEvent.orEmpty(), conversionValue, baseParams.httpRef, baseParams.appId?.toInt(),
        ).toObservable().map { it == BaseBoolIntDto.YES }
    }
}
