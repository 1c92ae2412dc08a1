/*
 * Starts the SDK once per process. initialize builds the external bridges from defaults and
 * InitParams through Builder. initializeInternal then runs under a lock: SdkConfigurator start-up,
 * host resolution, authentication, feature toggles, logging, session statistics, crash handling
 * and performance checks. Host selection comes last because it reads a feature toggle.
 * executeApiCall runs API calls with the HTTP client from the stored config, so it needs
 * initialization to have happened first.
 */
package com.vk.superapp

import android.app.Application
import superapp.ads.AdProviderImpl
import apicalls.ApiCall
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.VKHost
import com.vk.auth.main.AuthManager
import com.vk.auth.oauth.OAuthCrashHandlers
import com.vk.superapp.analytics.MyTrackerAnalyticsBridge
import com.vk.superapp.analytics.MyTrackerAnalyticsConfig
import com.vk.superapp.analytics.NoOpAnalyticsBridge
import com.vk.superapp.bridges.DefaultSuperappPurchasesBridge
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.core.utils.AppLogger2
import com.vk.superapp.logs.AppLogs
import com.vk.superapp.stats.SessionStatTracker
import com.vk.superapp.toggles.ToggleInitializer
import app.connect.AdsProvider
import app.connect.ApiContractProvider
import app.connect.AuthBridge
import app.connect.DefaultAdBridge
import app.connect.DefaultAdsProvider
import app.connect.DefaultAuthBridge
import app.connect.DefaultLocationBridge
import connect.DefaultLottieBridge
import app.connect.DefaultSuperappApiBridge
import app.connect.DefaultSuperappBrowserBridge
import app.connect.DefaultSuperappPaymentsBridge
import app.connect.DefaultSuperappWelleZaBridge
import app.connect.DeepLinkBridge
import app.connect.FeatureStatusBridge
import app.connect.LocationProvider
import connect.LottieBridge
import app.connect.Marker
import connect.SessionManager
import app.connect.ShortcutIntentBridge
import connect.SvgQrBridge
import app.connect.TapAndPayBridge
import app.crash.reporter.CrashReporter
import app.host.HostResolver
import markers.MarkerImpl
import modes.DefaultModeSelector
import modes.ModeSelector
import app.superapp.perf.PerfCheckers
import superapp.config.SuperAppApi
import java.io.IOException

internal object SuperappKitBootstrap {

    /**
     * Collects the external bridges with default implementations. The fields are vars that may be
     * reassigned before build, except analyticsBridge, which is fixed from the params when the
     * Builder is constructed.
     */
    class Builder(params: InitParams) {

        var authBridge: AuthBridge = DefaultAuthBridge()
        var apiBridge: ApiContractProvider = DefaultSuperappApiBridge()
        var googlePayTapAndPay: TapAndPayBridge = DefaultSuperappWelleZaBridge()
        var googlePayTransactions: FeatureStatusBridge = DefaultSuperappPaymentsBridge()
        /**
         * Built during Builder construction, so a missing tracker id throws from initialize before
         * the already-initialized check runs.
         */
        val analyticsBridge: SuperappAnalyticsBridge = createAnalyticsBridge(params.analyticsConfig)
        var internalUiBridge: ModeSelector = DefaultModeSelector()
        var linksBridge: DeepLinkBridge = DefaultSuperappBrowserBridge()
        var locationBridge: LocationProvider = DefaultLocationBridge()
        var purchasesBridge: SuperappPurchasesBridge = DefaultSuperappPurchasesBridge()
        var svgQrBridge: SvgQrBridge = DefaultAdBridge()
        /**
         * Falls back to DefaultAdsProvider when constructing AdProviderImpl throws.
         */
        var adBridge: AdsProvider = runCatching { AdProviderImpl() }.getOrElse { DefaultAdsProvider() }
        var shortcutBridge: SessionManager = ShortcutIntentBridge()
        var appName: String = ""
        var lottieBridge: LottieBridge = DefaultLottieBridge()
        var accountManagerBridge: Marker = MarkerImpl()

        fun build(): SdkConfigurator.ExternalBridges {
            // The user agent is taken from appName at build time; later changes to appName are not
            // applied.
            apiBridge.setUserAgent(appName)
            return SdkConfigurator.ExternalBridges(
                auth = authBridge,
                api = apiBridge,
                googlePayTapAndPay = googlePayTapAndPay,
                googlePayTransactions = googlePayTransactions,
                analytics = analyticsBridge,
                internalUi = internalUiBridge,
                linksBridge = linksBridge,
                svgQrBridge = svgQrBridge,
                locationBridge = locationBridge,
                adBridge = adBridge,
                shortcutBridge = shortcutBridge,
                lottieBridge = lottieBridge,
                purchasesBridge = purchasesBridge,
                accountManagerBridge = accountManagerBridge
            )
        }
    }

    fun initialize(
        params: InitParams,
        core: SdkConfigurator.BridgesCore
    ) {
        val externals = Builder(params).build()
        initializeInternal(params, core, externals)
    }

    private fun initializeInternal(
        params: InitParams,
        core: SdkConfigurator.BridgesCore,
        externals: SdkConfigurator.ExternalBridges
    ) {
        // Fast path outside the lock: a call made after initialization has completed throws.
        if (isInitialized()) {
            val message = "SuperappKit was already initialized!"
            throw IllegalStateException(message)
        }

        synchronized(this) {
            // Re-checked under the lock; a caller that passed the first check while another call
            // was still running only logs a warning and returns.
            if (isInitialized()) {
                AppLogger2.logWarning("SuperappKit was already initialized!")
                return
            }

            // Failures of the performance check are swallowed so they cannot stop start-up.
            runCatching { PerfCheckers.factory.create().check() }

            SdkConfigurator.initialize(
                config = params.config,
                bridges = core,
                externals = externals
            )

            val hostResolver = HostResolver.instance
            // Applies the currently resolved host through SuperAppApi.setVKHostInternal; when the
            // host is not fixed, later logins also feed their host into the resolver.
            hostResolver.updateHost(VKHost.getHost(), SuperAppApi::setVKHostInternal)
            if (!params.config.isHostFixed()) {
                SuperAppApi.observeLogin(hostResolver::setHost)
            }

            AuthManager.instance.initialize(
                params.authConfig
            )

            val toggleSettings = params.config.toggleSettings
            ToggleInitializer(
                context = params.config.application,
                executorProvider = params.config.executorProvider
            ).initialize(toggleSettings, isMainProcess = true)

            // The cast throws ClassCastException if authConfig.application is not an Application.
            val application = params.authConfig.application as Application

            AppLogs.configure(
                context = application,
                logsDirName = params.config.sdkSettings.logRoot,
                logsRemoteTag = params.config.sdkSettings.logTag,
                cacheDir = params.config.cacheDir,
                isDebugEnabled = params.config.storageConfig.isDebugEnabled,
            )

            SessionStatTracker.start(
                context = application,
                sdkSettings = params.config.sdkSettings
            )

            // In test mode the default uncaught-exception handler is left untouched; otherwise any
            // installation error is swallowed.
            if (!params.config.isTestMode) {
                runCatching { installCrashHandler(application) }
            }

            runCatching {
                PerfCheckers.factory.create().init(application)
            }

            // Runs after ToggleInitializer because HostSelector reads a feature toggle, and it
            // sets the host again through setVKHostInternal.
            if (!params.config.isHostFixed()) {
                HostSelector.applyHost()
            }
        }
    }

    /**
     * Returns NoOpAnalyticsBridge when tracking is disabled or when the MyTracker bridge
     * constructor throws. With tracking enabled and no trackerId, checkNotNull throws
     * IllegalStateException.
     */
    fun createAnalyticsBridge(analyticsConfig: MyTrackerAnalyticsConfig): SuperappAnalyticsBridge {
        return when {
            analyticsConfig.trackingDisabled -> NoOpAnalyticsBridge
            else -> {
                checkNotNull(analyticsConfig.trackerId) {
                    "You should either provide MyTracker ID or disable analytics via disableMyTrackerAnalytics()"
                }
                runCatching { MyTrackerAnalyticsBridge(analyticsConfig) }.getOrElse { NoOpAnalyticsBridge }
            }
        }
    }

    fun isInitialized() = SdkConfigurator.isInitialized()

    /**
     * Replaces the process-wide default uncaught-exception handler with a CrashReporter that wraps
     * the OAuth crash handlers.
     */
    private fun installCrashHandler(application: Application) {
        val handlers = OAuthCrashHandlers.create(application)
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(handlers))
    }

    /**
     * Throws NullPointerException if SdkConfigurator holds no config yet, before the call is
     * attempted.
     */
    @Throws(VKApiException::class, IOException::class, InterruptedException::class)
    fun <T> executeApiCall(apiCall: ApiCall<T>): T =
        apiCall.execute(SdkConfigurator.getConfig()!!.apiConfig.client)
}
