/*
 * Process-wide runtime state for the SDK, built around a config that initialize stores. Most
 * accessors dereference that config with !! and so need initialize to have run; clearCache and the
 * Play Services check tolerate a missing config. The browser cache, executor, image-loader
 * scheduler and Play Services result are lazy and computed once on first use, and the scheduler
 * wraps the same executor. initialize stores the config before anything else because
 * PreferenceCrypto setup pulls the lazy executor, which reads the config.
 */
package com.vk.superapp

import android.app.Application
import android.content.Context
import com.vk.superapp.browser.internal.cache.SuperappCache
import com.vk.core.preference.Preference
import com.vk.core.preference.crypto.PreferenceCrypto
import com.vk.core.util.AppVersionInfo
import com.vk.lifecycle.ActivityTracker
import com.vk.superapp.browser.internal.cache.BrowserCache
import com.vk.superapp.browser.internal.utils.DebugLogger
import com.vk.superapp.core.utils.AppLogger2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers as ExecutorSchedulers
import playservices.PlayServicesAvailability
import io.reactivex.rxjava3.core.Scheduler
import sdkconfig.SuperAppConfig
import java.io.File
import java.util.concurrent.ExecutorService

object SuperappRuntime {
    /**
     * Yields false when no config is stored; playServicesAvailable caches the result, so a check
     * made before initialize stays false for the life of the process.
     */
    private val playServicesCheck: () -> Boolean = {
        config?.let {
            // 0 means the services are available
            PlayServicesAvailability.instance().checkAvailability(it.application) == 0
        } ?: false
    }

    private val playServicesAvailable: Boolean by lazy(playServicesCheck)
    private val browserCacheFactory: () -> BrowserCache = { BrowserCache() }
    private val browserCache: BrowserCache by lazy(browserCacheFactory)
    private val executorFactory: () -> ExecutorService = {
        config!!.executorProvider.createExecutor()
    }
    private val executor: ExecutorService by lazy(executorFactory)
    /**
     * Wraps the shared executor from getExecutor, so image loading runs on the same threads that
     * PreferenceCrypto was given.
     */
    private val imageLoaderFactory: () -> Scheduler = {
        ExecutorSchedulers.from(getExecutor())
    }
    private val imageLoader: Scheduler by lazy(imageLoaderFactory)

    private var config: SuperAppConfig? = null

    fun initialize(context: Context, config: SuperAppConfig) {
        SuperappRuntime.config = config
        Preference.init(config.application)
        Preference.setVersionCode(AppVersionInfo.getVersionCode(config.application))
        PreferenceCrypto.key = config.storageConfig.encryptionKey
        PreferenceCrypto.initialize(context, getExecutor(), false)
        config.storageConfig.let { storage ->
            DebugLogger.setEnabled(storage.isDebugEnabled)
            storage.logger?.let { AppLogger2.setLogger(it) }
        }
        // The cast throws if the context's applicationContext is not an Application.
        ActivityTracker.register(context.applicationContext as Application)
    }

    val application: Application
        get() = config!!.application

    val cache: SuperappCache
        get() = getBrowserCache()

    fun clearCache() {
        config?.let { getBrowserCache().clear() }
    }

    val cacheDir: File
        get() = config!!.cacheDir

    /**
     * Relies on the ActivityTracker registration done in initialize.
     */
    fun isInForeground(): Boolean = !ActivityTracker.isBackground

    fun isPlayServicesAvailable(): Boolean = playServicesAvailable

    internal fun getBrowserCache(): BrowserCache = browserCache

    internal fun getExecutor(): ExecutorService = executor

    internal fun getImageLoader(): Scheduler = imageLoader

    internal val sdkSettings: SuperAppConfig.SdkSettings
        get() = config!!.sdkSettings

    internal val defaultImageLoader: Scheduler
        get() = AndroidSchedulers.mainThread()

    fun getAppContext(): Context = config!!.application

    internal fun getPlatformConfig() = config!!.platformConfig

    internal fun getStorageConfig() = config!!.storageConfig

    internal fun isTestMode() = config!!.isTestMode

    /**
     * True only when the configured client name is exactly vkclient; it throws before initialize
     * because sdkSettings uses config!!.
     */
    internal fun isVkClientApp() = sdkSettings.clientName == "vkclient"
}
