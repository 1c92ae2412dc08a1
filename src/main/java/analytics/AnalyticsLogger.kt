package analytics

import android.content.Context
import app.connect.ApiContractProvider
import app.connect.FeatureStatusBridge
import app.connect.ImageLoader
import app.connect.SuperappBridgeRegistry
import com.vk.bridges.AccountBridgeHolder
import com.vk.log.L
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge

/**
 * Two things under one name, as the superapp screens call it. As a logger it writes each event it
 * is told of through [L]. As a holder of bridges it hands on the ones the app set: those the
 * superapp registry holds come from [SuperappBridgeRegistry]; the others are held here, and their
 * callers only check that one is set.
 */
object AnalyticsLogger {

    private const val TAG = "AnalyticsLogger"

    val instance: AnalyticsLogger
        get() = this

    fun instance(): AnalyticsLogger = this

    fun log() {
        L.d(TAG, "log")
    }

    fun log(context: Context) {
        L.d(TAG, "log", context)
    }

    /**
     * A failed check that the caller goes on from.
     */
    fun fail() {
        L.w(TAG, "fail")
    }

    fun report() {
        L.d(TAG, "report")
    }

    fun reportMissingPromo() {
        L.w(TAG, "missing promo")
    }

    fun onHolderCreate() {
        L.d(TAG, "holder created")
    }

    fun onPageLoad() {
        L.d(TAG, "page loaded")
    }

    fun logGroups(groups: Any?, code: Int) {
        L.d(TAG, "groups", code, groups)
    }

    /**
     * Fails when the account bridge that the session is read through was never set.
     */
    fun ensureInitialized() {
        checkNotNull(AccountBridgeHolder.provider) { "account bridge is not initialised" }
    }

    fun logError(message: String) {
        L.e(TAG, message)
    }

    var notificationsBridge: Any? = null
    var ui: Any? = null
    var menuItemsBridge: Any? = null
    var menuSettingsBridge: Any? = null

    fun notificationsBridge(): Any? = notificationsBridge

    fun getUiProvider(): Any? = ui

    fun menuItemsBridge(): Any? = menuItemsBridge

    fun menuSettingsBridge(): Any? = menuSettingsBridge

    fun requireUi(): Any = checkNotNull(ui)

    fun analytics(): SuperappAnalyticsBridge? = SuperappBridgeRegistry.analyticsBridge

    fun getApiProvider(): ApiContractProvider? = SuperappBridgeRegistry.apiProvider

    fun requireApi(): ApiContractProvider = checkNotNull(SuperappBridgeRegistry.apiProvider)

    fun features(): FeatureStatusBridge? = SuperappBridgeRegistry.featureStatusBridge

    fun imageLoader(): ImageLoader? = SuperappBridgeRegistry.navigationBridge

    fun uiRouter(): SuperappUiRouterBridge = checkNotNull(SuperappBridgeRegistry.uiRouterBridge)
}
