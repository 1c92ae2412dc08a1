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
import connect.LottieBridge
import app.connect.Marker
import app.connect.ModeState
import connect.PromoBridge
import connect.SessionManager
import app.connect.SuperappBridgeRegistry
import connect.SvgQrBridge
import app.connect.TapAndPayBridge
import modes.ModeSelector
import res.R
import sdkconfig.SuperAppConfig
import superapp.config.SuperAppApi

/**
 * Holds the config and the initialized flag. The flag is set only after every step of
 * initializeInternal succeeds.
 */
internal object SdkConfigurator {

    private var config: SuperAppConfig? = null

    /**
     * Volatile so that isInitialized() called on another thread sees the final write.
     */
    @Volatile
    private var initialized: Boolean = false

    internal fun releaseResources() {
        SuperappRuntime.clearCache()
    }

    fun getConfig(): SuperAppConfig? = config

    fun isInitialized(): Boolean = initialized

    /**
     * Returns false when the resource is missing or blank. initializeInternal then throws.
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
     * Every setter takes one field from the two bridge sets, so each registry slot gets whatever
     * the caller supplied.
     */
    private fun applyBridges(
        bridges: BridgesCore,
        externals: ExternalBridges
    ) {
        SuperappBridgeRegistry.setUiRouterBridge(bridges.uiRouter)
        SuperappBridgeRegistry.setServiceBridge(bridges.uiFactory)
        SuperappBridgeRegistry.setPromoBridge(bridges.uiImage)

        SuperappBridgeRegistry.setAnalyticsBridge(externals.analytics)
        SuperappBridgeRegistry.setApiProvider(externals.api)
        SuperappBridgeRegistry.setAuthBridge(externals.auth)
        SuperappBridgeRegistry.setFeatureStatusBridge(externals.googlePayTransactions)
        SuperappBridgeRegistry.setTapAndPayBridge(externals.googlePayTapAndPay)
        SuperappBridgeRegistry.setLoginBridge(externals.internalUi)
        SuperappBridgeRegistry.setDeepLinkBridge(externals.linksBridge)
        SuperappBridgeRegistry.setNavigationBridge(externals.svgQrBridge)

        SuperappBridgeRegistry.setCardBridge(externals.locationBridge)
        SuperappBridgeRegistry.setAdsProvider(externals.adBridge)
        SuperappBridgeRegistry.setAccountBridge(externals.shortcutBridge)
        SuperappBridgeRegistry.setStoreBridge(externals.lottieBridge)
        SuperappBridgeRegistry.setPurchasesBridge(externals.purchasesBridge)
        SuperappBridgeRegistry.setHook(externals.accountManagerBridge)
    }

    private fun initializeInternal(
        config: SuperAppConfig,
        bridges: BridgesCore,
        externals: ExternalBridges
    ) {
        // Config is stored first because the account-id check below reads it back through
        // getConfig().
        setConfig(config)
        SuperappComponentInstaller(config.application).install()
        SuperAppApi.setSdk(config)
        SuperappRuntime.initialize(config.application, config)
        applyBridges(bridges, externals)
        // This is checked after the runtime and bridges are set up. A failure here leaves them in
        // place, but initialized stays false.
        if (!isAccountIdConfigured(getConfig()!!.application)) {
            throw IllegalStateException("You must override vk_account_manager_id string. See doc for details")
        }
        // Both bridges are read back from the registry, so init and the error handler reach
        // whatever applyBridges stored.
        val analyticsBridge = SuperappBridgeRegistry.analyticsBridge
        analyticsBridge.init(config.application)
        val navigationBridge = SuperappBridgeRegistry.navigationBridge
        navigationBridge.setErrorHandler(
            config.application,
            AppLogger2::logError
        )
        startModules(config)
        // This is set last, so any exception above leaves it false.
        initialized = true
    }

    private fun startModules(config: SuperAppConfig) {
        // One named executor is shared by all device-id providers. It is created even when the
        // provider list is empty.
        val executorService =
            config.executorProvider.createNamedExecutor("SAK_device_id")
        for (provider in config.deviceIdConfig.providers) {
            provider.init(config.application, executorService)
        }
    }

    /**
     * Bridges the caller supplies directly. ExternalBridges are built by
     * SuperappKitBootstrap.Builder, which starts from defaults.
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
        val svgQrBridge: SvgQrBridge,
        val locationBridge: LocationProvider,
        val adBridge: AdsProvider,
        val shortcutBridge: SessionManager,
        val lottieBridge: LottieBridge,
        val purchasesBridge: SuperappPurchasesBridge,
        val accountManagerBridge: Marker
    )
}
