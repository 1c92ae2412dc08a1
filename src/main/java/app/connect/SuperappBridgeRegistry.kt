package app.connect

import com.vk.superapp.api.SuperappApi
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import extras.BillingBridge
import extras.SearchBridge
import modes.ModeSelector

/**
 * Глобальный реестр мостов суперприложения.
 */
public object SuperappBridgeRegistry {
    /**
     * Each bridge stays null until assigned, and callers must handle null. Assigning replaces the
     * instance for every reader of this global object, so setup order decides what callers see.
     */
    public var hook: Marker? = null
    public var accountBridge: ShortcutIntentProvider? = null
    public var featureStatusBridge: FeatureStatusBridge? = null
    public var navigationBridge: ImageLoader? = null
    public var authBridge: AuthBridge? = null
    public var tapAndPayBridge: TapAndPayBridge? = null
    public var serviceBridge: ModeState? = null
    public var analyticsBridge: SuperappAnalyticsBridge? = null
    public var adsProvider: AdsProvider? = null
    public var cardBridge: LocationProvider? = null
    public var apiProvider: ApiContractProvider? = null
    public var storeBridge: LottieBridge? = null
    public var promoBridge: PromoBridge? = null
    public var loginBridge: ModeSelector? = null
    public var deepLinkBridge: DeepLinkBridge? = null
    public var uiRouterBridge: SuperappUiRouterBridge? = null
    public var purchasesBridge: SuperappPurchasesBridge? = null
    public var superappApi: SuperappApi? = null

    /** The story editor of the host; the TV app has none, so story boxes are unsupported. */
    public var superappStoryBridge: StoryBoxBridge = StoryBoxBridge { _, _ -> null }

    /** Throws IllegalStateException until [superappApi] is set. */
    public fun superappApi(): SuperappApi = checkNotNull(superappApi) { "superappApi is not set" }

    /** The UI router set as [uiRouterBridge]; throws IllegalStateException until it is set. */
    public val routerBridge: SuperappUiRouterBridge
        get() = checkNotNull(uiRouterBridge) { "uiRouterBridge is not set" }

    /** The sign-in bridge set as [authBridge]; throws IllegalStateException until it is set. */
    public fun auth(): AuthBridge = checkNotNull(authBridge) { "authBridge is not set" }

    /** The kit's URL settings; the host sets them. */
    public var superappConfigBridge: SuperappConfigBridge? = null

    /** The link opener set as [deepLinkBridge]; null while the host sets none. */
    public fun linksBridge(): DeepLinkBridge? = deepLinkBridge

    /** Throws IllegalStateException until [superappConfigBridge] is set. */
    public fun configBridge(): SuperappConfigBridge = checkNotNull(superappConfigBridge) { "superappConfigBridge is not set" }

    /** The kit's URL settings, null while the host sets none. */
    public fun config(): SuperappConfigBridge? = superappConfigBridge

    /** The promo bridge set as [promoBridge]; throws IllegalStateException until it is set. */
    @JvmName("promo")
    public fun getPromoBridge(): PromoBridge = checkNotNull(promoBridge) { "promoBridge is not set" }

    /** The UI router, as [routerBridge]. */
    public fun ui(): SuperappUiRouterBridge = routerBridge

    /** The billing bridge set as [purchasesBridge]; throws IllegalStateException until it is set. */
    public val superappPurchasesBridge: SuperappPurchasesBridge
        get() = checkNotNull(purchasesBridge) { "purchasesBridge is not set" }

    // Эти мосты всегда отсутствуют
    public val billingBridge: BillingBridge? = null
    public val searchBridge: SearchBridge? = null
    public val marketBridge: MarketBridge? = null
    public val orderBridge: OrderBridge? = null
    public val sessionBridge: StickerBroadcaster? = null

    /**
     * The server APIs of the mini app commands (storage, ...).
     */
    @JvmName("miniAppApi")
    public fun getUiRouterBridge(): MiniAppApiProvider = MiniAppApiProvider

    public fun api(): MiniAppApiProvider = MiniAppApiProvider

    /** The server APIs of the sign-up screens. */
    public fun apiBridge(): SignUpApiBridge = SignUpApiBridge
}
