/*
 * Starts the TV application by queuing its setup steps on a ParallelTaskRunner and then running
 * them, instead of calling each library's setup directly in onCreate. Build info is set in
 * attachBaseContext, before onCreate, so later steps can read the debug flag, CPU architecture and
 * version. Most steps only hand lazy providers or lambdas to global holders, so the real objects
 * are built when first used. Order between steps comes from addTask, addBeforeTask and
 * addAfterTask, and from dependency lists passed to task descriptors. The memory callbacks at the
 * end forward low-memory and trim events to the image loader and SDK.
 */
package com.vk.tv

import app.auth.AccountStorageImpl
import ads.AdSdk
import ads.AdSdkConfig
import analytics.AnalyticsEngine
import android.app.Application
import android.content.Context
import android.webkit.WebView
import app.tv.AppDependencies
import app.tv.TvScreenRegistry
import auth.AccountInitializer
import app.auth2.AccountManager2
import com.vk.dto.common.account.ProfilerConfig as DefaultProfilerConfig
import bridges.NavigationBridge
import bridges.ProviderBridge
import bridges.VideoProviderBridge
import bridges.DefaultVideoBridge
import com.vk.bridges.AccountSettingsHolder
import com.vk.bridges.eventLoggerProvider
import com.vk.bridges.CurrentProfileHolder
import com.vk.bridges.ProviderHolder
import com.vk.bridges.ServiceBridge
import com.vk.bridges.serviceBridgeProvider
import com.vk.bridges.StringSource
import com.vk.bridges.StringSourceHolder
import com.vk.bridges.VideoBridge2
import com.vk.bridges.VideoBridgeHolder
import com.vk.bridges.VideoProviderHolder
import com.vk.common.serialize.StickerDiskStorage
import com.vk.core.apps.AppInfo
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.ThreadPools
import com.vk.core.native_loader.CpuType
import com.vk.core.native_loader.NativeLoader
import com.vk.core.network.NetworkManager
import com.vk.core.network.ServerTimeManager
import com.vk.core.preference.Preference
import com.vk.core.preference.crypto.PreferenceCrypto
import com.vk.core.ui.themes.ThemePair
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.ui.themes.VKTheme
import com.vk.core.ui.tracking.ScreenChangeListener
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.util.AppContextHolder
import com.vk.core.util.AppInitializer
import com.vk.core.util.DeviceIdStore
import com.vk.core.util.DeviceState
import com.vk.core.util.DeviceUtils
import com.vk.core.util.parallelrunner.ParallelTaskRunner
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.core.utils.newtork.NetworkInfoConfig
import com.vk.di.DiRegistry
import com.vk.emoji.EmojiManager
import com.vk.httpexecutor.api.NetworkClient
import com.vk.lifecycle.ActivityTracker
import com.vk.log.L
import com.vk.media.player.PlayerManagerHolder
import com.vk.media.player.pool.OneVideoPlayerConfigInitializer
import com.vk.media.player.pool.VideoPlayerPool
import com.vk.metrics.eventtracking.EventTracking
import com.vk.metrics.eventtracking.TrackerParamsBuilder
import com.vk.metrics.eventtracking.VkMainTracker
import com.vk.metrics.firebase.FirebaseConfigManager
import com.vk.metrics.performance.images.ImageCacheStats
import com.vk.metrics.performance.images.ImageCacheTracker
import com.vk.navigation.NavigationArgs
import com.vk.reef.ReefManager
import com.vk.subscription.impl.GroupStatusNotifier
import com.vk.subscription.impl.SubscriptionManagerImpl
import com.vk.superapp.SdkConfigurator
import com.vk.toggle.FeatureToggles
import com.vk.toggle.data.RenvoVoConfig
import com.vk.tv.logs.EventTrackingErrorLogger
import com.vk.tv.logs.LogsInitializer
import com.vk.tv.logs.NativeLoaderErrorReporter
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.toggles.TvToggleController
import com.vk.tv.utils.DensityProvider
import com.vk.tv.utils.DensityUtils
import app.di.scope.DiFactory
import androidx.compose.ui.unit.Density
import featuretoggle.FeatureToggleUtils
import foreground.AppForeground
import images.ImageLoader
import app.tv.di.TvDiInitializer
import app.install.source.InstallerDetector
import app.data.provider.ActivityLifecycleListener
import app.tv.navigation.TvScreenConfig
import navstat.NavStatTracker
import network.NetworkModule
import network.NetworkStarter
import okhttp3.OkHttpClient
import onelog.OneLog
import app.performance.PerformanceMonitor
import playservices.PlayServicesAvailability
import app.renvovo.RenvoVoManager
import profile.ProfileConfigHolder
import rx.RxHolder
import trackers.AppEventTracker
import app.ui.state.GlobalLoadingState
import app.ui.state.StateDelegate
import app.errors.NetworkConfig

/**
 * Custom Application class for the TV application.
 * Initializes Logger, Navigation, Authentication and Bridges.
 */
class TvApplication : Application(), ActivityLifecycleListener, DensityProvider {

    /**
     * Starts as null and is set only by initDensity in the "CalculateDensity" after-task, so
     * readers may see null until that task has run; it also stays null when the custom density
     * toggle is present but disabled.
     */
    override var density: Density? = null

    init {
        // Runs in the constructor, so this mark comes before the markCreate call in onCreate.
        PerformanceMonitor.appStartTracker.markConstructed()
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so BuildInfo is filled before the runner is
        // built from BuildInfo.isDebug() and before initNativeLibs reads BuildInfo.cpuArch.
        initBuildInfo()
    }

    /**
     * Returns null when the toggle is missing, when its value does not parse as JSON, when no key
     * matches this display, or when the matched value is not a number; initDensity then falls back
     * to DensityUtils.resolveDensity.
     */
    private fun createCustomDensity(): Density? {
        val toggle = FeatureToggles.getToggle(TvAppFeatures.Type.FEATURE_SMART_TV_CUSTOM_DENSITY)
            ?: return null
        
        // The return inside this let block is a non-local return from createCustomDensity, because
        // let is inline; the trailing null becomes the result only when no valid value was found.
        return toggle.parseValueJson()?.let { jsonObject ->
                // looking for suitable key to use custom density from toggle
                val densityKey = jsonObject.keys().asSequence()
                    .firstOrNull { it == DensityUtils.densityKey(resources.displayMetrics) }

                if (densityKey != null) {
                    // optDouble gives NaN for a value that is not numeric. Example: a value of 1.5
                    // under the matching key yields Density(1.5f, fontScale); a string such as
                    // "abc" gives NaN, and the method returns null.
                    val density = jsonObject.optDouble(densityKey)
                    if (!density.isNaN()) {
                        // if suitable key is found and successfully parsed
                        return Density(
                            density.toFloat(),
                            resources.configuration.fontScale
                        )
                    }
                }
                null
            }
    }

    private fun createThemeConfig(): ThemePair {
        // Both entries use the same style resource; they differ only in the boolean first argument
        // and the name string.
        val lightTheme = VKTheme(
            true,
            R.style.VkTvDarkTheme,
            "bright_light",
            false
        )
        val darkTheme = VKTheme(
            false,
            R.style.VkTvDarkTheme,
            "space_gray",
            false
        )
        return ThemePair(lightTheme, darkTheme)
    }

    private fun initDensity() {
        val window = FeatureToggles.getToggle(TvAppFeatures.Type.FEATURE_SMART_TV_CUSTOM_DENSITY)
        // The toggle is read twice: here for its enabled state, and again in createCustomDensity
        // for its JSON value.
        val isEnabledCustomDensityToggle = if (window != null) {
            FeatureToggleUtils.isEnabled(window)
        } else {
            // a missing toggle counts as enabled
            true
        }

        // Three outcomes: toggle disabled gives null; enabled or missing gives the toggle's value
        // for this display, or else the resolved system density.
        density = if (isEnabledCustomDensityToggle) {
            createCustomDensity() ?: DensityUtils.resolveDensity(resources)
        } else {
            null
        }
    }

    private fun initCoreEngine() {
        val engine = AnalyticsEngine.getInstance()
        engine.setDependencies(AppDependencies())
        // The engine receives its dependencies before it is enabled.
        engine.setEnabled(true)

        // PerformanceMonitor setup runs on the low-priority pool, so this step does not wait for
        // it. The lambdas let the monitor read the IO pool and the current event screen each time
        // it needs them, not once here.
        ThreadPools.lowPriorityScheduledPool.submit {
            PerformanceMonitor.initialize(
                this@TvApplication,
                { ThreadPools.ioPool },
                { UiTracking.getEventScreen() }
            )
        }
    }

    /**
     * Initializes app lifecycle tracking
     */
    private fun initLifecycle() {
        ActivityTracker.register(this)
    }

    private fun initAppLogger() {
        LogsInitializer.init(this)
    }

    private fun initAuth() {
        AccountInitializer.init(this)
    }

    private fun initBridges() {
        // Each provider below is wrapped in lazy, so its object is built on first access, not
        // during this startup task.
        StringSourceHolder.provider = lazy { StringSource.Empty }
        eventLoggerProvider = lazy { NavigationBridge() }
        ProviderHolder.setProvider(lazy {
            ProviderBridge(GroupStatusNotifier(), SubscriptionManagerImpl())
        })
        serviceBridgeProvider = lazy { ServiceBridge.default }
        AccountSettingsHolder.provider = lazy { DefaultVideoBridge }

        PlayerManagerHolder.playerManagerProvider = lazy { VideoPlayerPool() }
        VideoBridgeHolder.setProvider(lazy { VideoBridge2.default.downloader })
        VideoProviderHolder.setProvider(lazy { VideoProviderBridge() })
        // ServerTimeManager::currentServerTimeMillis is passed as a reference, so the time is read on each
        // call, not now.
        val profileHolder = AccountManager2(this, AccountStorageImpl(this, ServerTimeManager::currentServerTimeMillis))
        profileHolder.profilerConfig = DefaultProfilerConfig()
        CurrentProfileHolder.instance = profileHolder
    }

    private fun initBuildInfo() {
        val appInfo = AppInfo
        // AppInfo must be initialized first, because VERSION_NAME and APP_IDENTIFIER are read from
        // it in the BuildInfo call below.
        appInfo.initialize(this)

        BuildInfo.init(
            this,
            "upload",
            "arm",
            appInfo.VERSION_NAME,
            "com.vk.tv",
            null,
            appInfo.APP_IDENTIFIER
        )
    }

    private fun initEmojiPreload() {
        EmojiManager.getInstance().init(this, ThreadPools.ioPool)
    }

    private fun initEmojiClient() {
        // Runs as an after-task; it reuses the EmojiManager singleton that initEmojiPreload set up
        // with the same IO pool.
        EmojiManager.getInstance()
            .initWithClient(OkHttpClient.Builder().build(), ThreadPools.ioPool)
    }

    private fun initToggles() {
        TvToggleController.init(this)
    }

    private fun initFirebaseConfig() {
        // Only a result of exactly 0 enables FirebaseConfigManager; any other result disables it.
        val isMyTargetEnabled = PlayServicesAvailability.getInstance()
            .checkAvailability(this) == 0
        FirebaseConfigManager.setEnabled(isMyTargetEnabled)
    }

    private fun initDebugTools() {
        if (BuildInfo.isDebug()) {
            // Runs only in debug builds; release builds skip this setup.
            AppInitializer.initializeAsync(this) // Flipper
        }
    }

    private fun initImageLoader() {
        // The HTTP client is passed as a lambda, so it is fetched from NetworkManager when the
        // image loader asks for it, not at this call.
        ImageLoader.init(
            AppContextHolder.applicationContext,
            {
                NetworkManager.getClient()
                    .getHttpClient(NetworkClient.ClientType.CLIENT_IMAGE_LOADER)
            },
            ImageCacheStats.instance,
            ImageCacheTracker.instance,
            null
        )
    }

    private fun initNativeLibs() {
        NativeLoader.load(
            this,
            CpuType.fromArch(BuildInfo.cpuArch),
            NativeLoaderErrorReporter
        )
    }

    private fun initNavigation() {
        val args = NavigationArgs
        // The screen config is set before UiTracking.init, which reads the main and root activity
        // classes from NavigationArgs.
        args.setScreenConfig(TvScreenConfig)

        UiTracking.init(
            this,
            args.mainActivityClass(),
            args.rootActivityClass(),
            { TvScreenRegistry() }
        )
        
        UiTracking.addScreenListener(object : ScreenChangeListener {
            override fun onScreenChanged(
                oldScreen: UiTrackingScreen?,
                newScreen: UiTrackingScreen?,
            ) {
                // A null new screen is ignored. Otherwise the screen name goes to EventTracking
                // and the event screen name goes to the performance metrics reporter.
                newScreen ?: return
                EventTracking.setScreenName(newScreen.screenName)
                PerformanceMonitor.metricsReporter.saveScreenName(newScreen.eventScreen.name)
            }
        })
    }

    private fun initNetwork() {
        // Resolving ProfileConfigHolder needs the DI graph, which is why the "Network" task lists
        // diGraph as a prerequisite in onCreate.
        val profileConfigHolder = DiRegistry.resolve(DiFactory.createForRoot(this), ProfileConfigHolder::class)

        NetworkInfo2.init(this, NetworkInfoConfig.Builder().setEnabled(true).build())
        NetworkModule.initialize(this, profileConfigHolder.getAPIConfig())

        // In debug builds, WebView content debugging is switched on through the low-priority pool,
        // so this task does not wait for it.
        if (BuildInfo.isDebug()) {
            val scheduledThreadPoolExecutor = ThreadPools.lowPriorityScheduledPool
            scheduledThreadPoolExecutor.submit {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
        // Called last, after NetworkInfo2 and NetworkModule have been set up.
        NetworkStarter.start(this)
    }

    private fun initOneLog() {
        OneLog.init(
            this,
            "OneLogVkTv",
            "vktv",
            "YOUR_ONELOG_APP_KEY",
            NetworkManager.getClient().getConfig().getHost(),
            null,
            BuildInfo.isDebug()
        )
    }

    private fun initOneVideo() {
        // Only assigns a callback; the NetworkConfig values below are set when initAction is
        // invoked, not during startup.
        OneVideoPlayerConfigInitializer.initAction = {
            NetworkConfig.apply {
                readTimeoutMs = 50
                retryEnabled = true
                cacheEnabled = true
            }
        }
    }

    private fun initToggleState() {
        RenvoVoManager.start(RenvoVoConfig.getDefault())
    }

    private fun initPreferences() {
        Preference.init(this)
        // The cache timeout is the bare number 60; its unit is set by Preference.
        Preference.setCacheTimeout(60)
        // The executor is given as a lambda, so ThreadPools.ioPool is read when Preference needs
        // it.
        Preference.setExecutorProvider { ThreadPools.ioPool }
    }

    private fun initEventTracking() {
        // Despite the method name, this step sets up PreferenceCrypto and the sticker disk
        // storage; it runs as the "PrefsStep2" task.
        PreferenceCrypto.initialize(this, ThreadPools.computationPool, false)

        StickerDiskStorage.initialize(
            this,
            BuildInfo.versionCode,
            EventTracking::logException,
            { ThreadPools.ioScheduler }
        )
    }

    private fun initRefs() {
        // Registered with addBeforeTask in onCreate; the lazy client is built only when
        // ReefManager first reads it.
        ReefManager.init(this, lazy {
                NetworkManager.getClient()
                    .getHttpClient(NetworkClient.ClientType.CLIENT_REEF)
            })
    }

    private fun initRxJava() {
        // Every error that reaches this handler is logged at info level through L.i.
        RxHolder.setErrorHandler { L.i(it) }
    }

    private fun initFirebaseMetrics() {
        FirebaseConfigManager.initialize(this, BuildInfo.isDebug())
    }

    private fun initSystemNotificationsHelper() {
        AppForeground.init(this)
    }

    private fun initCrashReporting() {
        AdSdk.setConfig(AdSdkConfig(true, false))
        AdSdk.setDebugMode(BuildInfo.isDebug())
        AdSdk.initSdk(this)
    }

    private fun initThemes() {
        ThemeUtils.setThemePair(createThemeConfig())
        // applyTheme(null) runs after the pair is set, so the listener created next reads a
        // current theme that comes from this pair.
        ThemeUtils.applyTheme(null)

        // Mirrors the light / dark state of the current theme
        val listener = object : ThemeUtils.Listener {
            // The init block sets the state from the current theme, so GlobalLoadingState is
            // correct before any theme change. Example: a dark theme (light == false) sets loading
            // to true.
            private val logger = StateDelegate()

            init {
                logger.setLoading(!ThemeUtils.currentTheme().light)
            }

            override fun onThemeChanged(theme: VKTheme) {
                logger.setLoading(!theme.light)
            }

        }
        // The same listener object is stored in GlobalLoadingState.holder and registered with
        // ThemeUtils.
        GlobalLoadingState.holder = listener
        ThemeUtils.addListener(listener)
    }

    private fun initNetworkClient() {
        ServerTimeManager.init(this)
    }

    private fun initTrackers() {
        // A new VkMainTracker is installed when none exists or when EventTracking asks for it to
        // be recreated, even if tracking is already initialized.
        if (!EventTracking.hasTracker() || EventTracking.isRecreateRequired()) {
            EventTracking.setTracker(VkMainTracker())
        }

        // The early return keeps repeat calls from adding the three trackers again or
        // re-initializing.
        if (EventTracking.isInitialized()) return

        // Precondition: an account must be present here; if it is null, the !! operator throws.
        val profile = CurrentProfileHolder.instance.account!!
        val params = TrackerParamsBuilder()
            .setLocationTrackingEnabled(false)
            .setUserId(profile.uid.value)
            .setUserName(profile.name.toString())
            .setStoreName(InstallerDetector.getInstallerPackage(this, "unknown").orEmpty())
            .setAppVersion(BuildInfo.versionName)
            .setGender(profile.sex.code)
            .setDebug(BuildInfo.isDebug())
            .setTrackerId(getString(R.string.vk_tv_my_tracker_id))
            .build()

        // All three trackers are added before EventTracking.initialize, which receives the params
        // built above.
        EventTracking.addTracker(AppEventTracker())
        EventTracking.addTracker(EventTrackingErrorLogger())
        EventTracking.addTracker(com.vk.tv.logs.EventTrackingSink())
        EventTracking.initialize(this, params)
    }

    private fun initImageLoaderConfig() {
        // Despite the method name, this step sets up DeviceUtils with a DeviceIdStore; it runs as
        // the "DeviceIdProvider" task.
        DeviceUtils.init(DeviceIdStore())
    }

    override fun onCreate() {
        super.onCreate()
        PerformanceMonitor.appStartTracker.markCreate()

        // The context holder is set before any task is queued, so steps such as initImageLoader
        // can read AppContextHolder.applicationContext.
        AppContextHolder.setAppContext(this)

        val appStartupManager =
            ParallelTaskRunner(BuildInfo.isDebug(), { ThreadPools.newScheduler("acme-video-tv-parallel-startup-") })

        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("NativeLibLoader") { initNativeLibs() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("PrefsStep1") { initPreferences() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("DeviceState") { DeviceState.start(this) })
        // The handle returned by addTask is kept, so the "FeatureManager" task can list this task
        // as a prerequisite.
        val bridges = appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("Bridges") { initBridges() })

        // This task is given the TvDiInitializer object instead of a lambda; its handle is listed
        // as the "Network" task's prerequisite.
        val diGraph = appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("DiGraph", TvDiInitializer(this)
            )
        )

        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("StartupTracker") { initFirebaseMetrics() })

        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("RxJava") { initRxJava() })

        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("PrefsStep2") { initEventTracking() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("TimeProvider") { initNetworkClient() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("AppLifecycleDispatcher") { initLifecycle() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("DeviceIdProvider") { initImageLoaderConfig() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("Navigation") { initNavigation() })
        // The tasks run side by side: the toggles read the profile that Bridges sets and are asked for through the API that Network sets up, the network reads the DI graph.
        val network = appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("Network", false, listOf(diGraph)) { initNetwork() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("FeatureManager", false, listOf(bridges, network)) { initToggles() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("AppLogger") { initAppLogger() })
        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("Auth") { initAuth() })

        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("ThemeHelper") { initThemes() })

        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("EmojiStep1") { initEmojiPreload() })

        appStartupManager.addTask(ParallelTaskRunner.TaskDescriptor("initSystemNotificationsHelper", ::initSystemNotificationsHelper))

        // Added with addBeforeTask, separate from the addTask and addAfterTask groups.
        appStartupManager.addBeforeTask(ParallelTaskRunner.TaskDescriptor("InitRefs", ::initRefs))

        // Deferred tasks
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("RenvoVo") { initToggleState() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("FirebaseConfig") { initFirebaseConfig() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("Analytics") { initCoreEngine() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("Trackers") { initTrackers() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("EmojiStep2") { initEmojiClient() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("ImageLoader") { initImageLoader() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("OneVideoToggle") { initOneVideo() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("OneVideoLog") { initOneLog() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("Flipper") { initDebugTools() })
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("MyTarget") { initCrashReporting() })
        // Density is computed in the last after-task, so the density property stays null until it
        // runs.
        appStartupManager.addAfterTask(ParallelTaskRunner.TaskDescriptor("CalculateDensity") { initDensity() })

        // Runs the queued tasks; appStartStorage starts only after this call returns.
        appStartupManager.run(true)

        PerformanceMonitor.appStartStorage.start()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Frees image loader memory, releases SDK resources, and records the current event screen
        // with NavStatTracker.
        ImageLoader.onLowMemory()
        SdkConfigurator.releaseResources()
        NavStatTracker.trackScreen(UiTracking.getEventScreen())
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the trim level unchanged to the image loader.
        ImageLoader.onTrimMemory(level)
    }
}
