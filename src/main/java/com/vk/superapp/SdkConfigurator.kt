/*
 * Holds the SDK's process-wide configuration and runs the core start-up sequence. It stores the
 * config, installs the dependency container, starts SuperappRuntime and copies the supplied
 * bridges into SuperappBridgeRegistry. It then initializes analytics, preloads images and starts
 * the device-id providers. SuperappKitBootstrap calls initialize under its own lock and checks
 * isInitialized both before and after taking it. The initialized flag becomes true only after
 * every step returns, so a throw anywhere leaves it false while the stored config and registry
 * entries stay set.
 */
package com.vk.superapp

import android.content.Context
import android.content.res.Resources
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.core.utils.AppLogger2
import app.connect.AdsProvider
import app.connect.ApiContractProvider
import app.connect.AuthBridge
import app.connect.DeepLinkBridge
import app.connect.FeatureStatusBridge
import app.connect.LocationProvider
import app.connect.LottieBridge
import app.connect.Marker
import app.connect.ModeState
import app.connect.PromoBridge
import app.connect.ShortcutIntentProvider
import app.connect.SuperappBridgeRegistry
import app.connect.ImageLoader
import app.connect.TapAndPayBridge
import modes.ModeSelector
import res.R
import sdkconfig.SuperAppConfig
import superapp.config.SuperAppApi

internal object SdkConfigurator {

    /**
     * Set by setConfig as the first start-up step and null until then, so callers that apply !! to
     * getConfig fail before initialize has run.
     */
    private var config: SuperAppConfig? = null

    /**
     * Volatile because SuperappKitBootstrap reads it outside its synchronized block for its fast
     * already-initialized check.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * Delegates to SuperappRuntime.clearCache, which does nothing if the runtime has no config
     * yet.
     */
    internal fun releaseResources() {
        SuperappRuntime.clearCache()
    }

    fun getConfig(): SuperAppConfig? = config

    fun isInitialized(): Boolean = initialized

    /**
     * True only when the vk_account_manager_id resource exists and holds at least one
     * non-whitespace character; a missing resource yields false instead of an exception.
     */
    fun isAccountIdConfigured(context: Context): Boolean {
        return try {
            context.getString(R.string.vk_account_manager_id).isNotBlank()
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    internal fun setConfig(config: SuperAppConfig) {
        SdkConfigurator.config = config
    }

    fun initialize(
        config: SuperAppConfig,
        bridges: BridgesCore,
        externals: ExternalBridges
    ) {
        initializeInternal(config, bridges, externals)
    }

    /**
     * Writes each supplied bridge into the global SuperappBridgeRegistry; this must run before
     * initializeInternal reads analyticsBridge and navigationBridge back from the registry with
     * !!.
     */
    private fun applyBridges(
        bridges: BridgesCore,
        externals: ExternalBridges
    ) {
        SuperappBridgeRegistry.uiRouterBridge = bridges.uiRouter
        SuperappBridgeRegistry.serviceBridge = bridges.uiFactory
        SuperappBridgeRegistry.promoBridge = bridges.uiImage

        SuperappBridgeRegistry.analyticsBridge = externals.analytics
        SuperappBridgeRegistry.apiProvider = externals.api
        SuperappBridgeRegistry.authBridge = externals.auth
        SuperappBridgeRegistry.featureStatusBridge = externals.googlePayTransactions
        SuperappBridgeRegistry.tapAndPayBridge = externals.googlePayTapAndPay
        SuperappBridgeRegistry.loginBridge = externals.internalUi
        SuperappBridgeRegistry.deepLinkBridge = externals.linksBridge
        SuperappBridgeRegistry.navigationBridge = externals.svgQrBridge

        SuperappBridgeRegistry.cardBridge = externals.locationBridge
        SuperappBridgeRegistry.adsProvider = externals.adBridge
        SuperappBridgeRegistry.accountBridge = externals.shortcutBridge
        SuperappBridgeRegistry.storeBridge = externals.lottieBridge
        SuperappBridgeRegistry.purchasesBridge = externals.purchasesBridge
        SuperappBridgeRegistry.hook = externals.accountManagerBridge
    }

    private fun initializeInternal(
        config: SuperAppConfig,
        bridges: BridgesCore,
        externals: ExternalBridges
    ) {
        // Stored first because the account-id check below reads the config back through
        // getConfig()!!.
        setConfig(config)
        SuperappComponentInstaller(config.application).install()
        SuperAppApi.setSdk(config)
        SuperappRuntime.initialize(config.application, config)
        applyBridges(bridges, externals)
        // Runs after the runtime and registry are already populated, so a missing account id
        // throws with those side effects in place and initialized still false.
        if (!isAccountIdConfigured(getConfig()!!.application)) {
            throw IllegalStateException("You must override vk_account_manager_id string. See doc for details")
        }
        val analyticsBridge = SuperappBridgeRegistry.analyticsBridge!!
        analyticsBridge.init(config.application)
        val navigationBridge = SuperappBridgeRegistry.navigationBridge!!
        // Preload errors go to AppLogger2.logError and are not thrown.
        navigationBridge.preload(
            config.application,
            AppLogger2::logError
        )
        startModules(config)
        // Set last so isInitialized reports true only after every step above has returned
        // normally.
        initialized = true
    }

    private fun startModules(config: SuperAppConfig) {
        // One named executor is created per start-up and shared by every device-id provider, and
        // it is created even when the provider list is empty.
        val executorService =
            config.executorProvider.createNamedExecutor("SAK_device_id")
        for (provider in config.deviceIdConfig.deviceIdProviders) {
            provider.init(config.application, executorService)
        }
    }

    /**
     * Holds the three UI bridges the caller passes straight through; ExternalBridges, by contrast,
     * is assembled by SuperappKitBootstrap.Builder.
     */
    data class BridgesCore(
        val uiRouter: SuperappUiRouterBridge,
        val uiFactory: ModeState,
        val uiImage: PromoBridge,
    )

    data class ExternalBridges(
        val auth: AuthBridge,
        val api: ApiContractProvider,
        val googlePayTapAndPay: TapAndPayBridge,
        val googlePayTransactions: FeatureStatusBridge,
        val analytics: SuperappAnalyticsBridge,
        val internalUi: ModeSelector,
        val linksBridge: DeepLinkBridge,
        val svgQrBridge: ImageLoader,
        val locationBridge: LocationProvider,
        val adBridge: AdsProvider,
        val shortcutBridge: ShortcutIntentProvider,
        val lottieBridge: LottieBridge,
        val purchasesBridge: SuperappPurchasesBridge,
        val accountManagerBridge: Marker
    )
}
