/*
 * Builds and holds the object graph of the location and network data library, handing out each
 * dependency through a read-only getter backed by a replaceable factory lambda. Each getter
 * returns its cached value if there is one; otherwise it calls the factory and stores the result.
 * Objects are therefore created on first read, in the order their dependencies are read. Config,
 * scheduler, settings, HTTP client, location provider, sender, feature flags and string store are
 * cached per instance, while observers, utilities, the event subject, data sender and error
 * reporter sit in companion fields shared across the process.
 */
package com.vk.elsalio

import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.annotation.VisibleForTesting
import com.vk.elsalio.dataSenders.DataSender
import com.vk.elsalio.dataSenders.DataSenderImpl
import com.vk.elsalio.errorReporters.ErrorCollector
import com.vk.elsalio.errorReporters.ErrorReporter
import com.vk.elsalio.literx.schedulers.ExecutorScheduler
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.observers.NetworkStateObserver
import com.vk.elsalio.observers.WifiStateObserver
import com.vk.elsalio.utils.CellInfoTracker
import com.vk.elsalio.utils.LocationProvider
import com.vk.elsalio.utils.PermissionChecker
import com.vk.elsalio.utils.ReefNetworkUtil
import com.vk.elsalio.utils.SystemServices
import reef.mapper.PayloadEncoder
import reef.mapper.ReefProtoMapper
import java.util.concurrent.Executors

/**
 * Внутренний класс для работы с ElsaLio c зависимостями
 */
class ReefClient internal constructor(internal val application: Application) {
    /**
     * The default throws, so reading config fails with IllegalStateException until a real factory
     * is assigned. So does any getter whose factory reads config, such as reefUtils, client,
     * networkUtil, dataSender or errorReporter.
     */
    internal var configFactory: () -> ReefConfig = {
        throw IllegalStateException("ReefConfig factory not provided!")
    }
    /**
     * Reuses the companion reefScheduler, or builds a single-thread "reef" scheduler and stores it
     * there, so every instance using the default shares one thread.
     */
    @VisibleForTesting
    internal var schedulerFactory: () -> Scheduler = {
        reefScheduler ?: reefSchedulerFactory().also {
            reefScheduler = it
        }
    }
    /**
     * No instance getter wraps this lambda; callers invoke it directly and get the process-wide
     * "reef-network" scheduler, created on the first call.
     */
    @VisibleForTesting
    internal var netScheduler: () -> Scheduler = {
        networkScheduler ?: networkSchedulerFactory().also {
            networkScheduler = it
        }
    }
    /**
     * Defaults to the companion's lazily read ReefLogger.logger, so all instances share one
     * settings object unless this is replaced.
     */
    @VisibleForTesting
    internal var settingsFactory: () -> ReefLogger = {
        ReefClient.defaultSettings
    }
    /**
     * With the default, sharedConfig must already be set, otherwise defaultProviderFactory raises
     * IllegalStateException; whatever is built is written to sharedConfig for later instances.
     */
    @VisibleForTesting
    internal var providerFactory: () -> ReefHttpClient = {
        sharedConfig ?: defaultProviderFactory().also {
            sharedConfig = it
        }
    }
    /**
     * Reads this instance's config, reefUtils and scheduler, creating them first if needed. The
     * provider is stored in the companion sharedClient, so a later instance with another config
     * still gets the provider built from the first one.
     */
    internal var clientProvider: () -> ReefLocationProvider = {
        sharedClient ?: clientFactory(application, config, reefUtils, scheduler).also {
            sharedClient = it
        }
    }
    /**
     * Because the default yields null, the sender getter never caches anything and calls this
     * factory again on every read; hubFactory behaves the same way.
     */
    internal var senderFactory: () -> ReefLocationCallback? = { null }
    internal var hubFactory: () -> ReefFeatureFlags? = { null }
    /**
     * storageFactory yields null, so with defaults repository stays null and this lambda re-runs
     * on every read until the companion storage field holds a store.
     */
    internal var repositoryFactory: () -> ReefStringStore? = {
        storage ?: storageFactory().also {
            storage = it
        }
    }

    /**
     * Created once per instance, separate from the companion-held ReefEventSubject returned by
     * state.
     */
    internal val stateLazy: ReefTriggerSource by lazy {
        ReefTriggerSource()
    }

    // Cached per instance; a null result makes the factory run again on the next access
    private var cachedConfig: ReefConfig? = null
    private var cachedScheduler: Scheduler? = null
    private var cachedSettings: ReefLogger? = null
    private var cachedConfigProvider: ReefHttpClient? = null
    private var cachedClient: ReefLocationProvider? = null
    private var cachedSender: ReefLocationCallback? = null
    private var cachedHub: ReefFeatureFlags? = null
    private var cachedRepository: ReefStringStore? = null

    /**
     * The first read calls configFactory and keeps the result in cachedConfig. Replacing
     * configFactory after that has no effect on this instance.
     */
    @VisibleForTesting
    val config: ReefConfig
        get() = cachedConfig ?: configFactory().also {
            cachedConfig = it
        }

    internal val scheduler: Scheduler
        get() = cachedScheduler ?: schedulerFactory().also {
            cachedScheduler = it
        }

    /**
     * Always the process-wide ReefProtoMapper, seen here only as a PayloadEncoder and passed on to
     * DataSenderImpl.
     */
    private val logger: PayloadEncoder
        get() = Companion.logger

    internal val settings: ReefLogger
        get() = cachedSettings ?: settingsFactory().also {
            cachedSettings = it
        }

    internal val configProvider: ReefHttpClient
        get() = cachedConfigProvider ?: providerFactory().also {
            cachedConfigProvider = it
        }

    internal val client: ReefLocationProvider
        get() = cachedClient ?: clientProvider().also {
            cachedClient = it
        }

    internal val sender: ReefLocationCallback?
        get() = cachedSender ?: senderFactory().also {
            cachedSender = it
        }

    internal val hub: ReefFeatureFlags?
        get() = cachedHub ?: hubFactory().also {
            cachedHub = it
        }

    internal val repository: ReefStringStore?
        get() = cachedRepository ?: repositoryFactory().also {
            cachedRepository = it
        }

    /**
     * Companion-backed getters like this one have no per-instance cache and no replaceable
     * factory. The first instance to read one builds it from its own dependencies, and every
     * instance then shares that object.
     */
    internal val observer: NetworkStateObserver
        get() = Companion.observer ?: observerFactory(this).also {
            Companion.observer = it
        }

    internal val networkUtil: ReefNetworkUtil
        get() = Companion.networkUtil ?: networkUtilFactory(this).also {
            Companion.networkUtil = it
        }

    internal val reefUtils: PermissionChecker
        get() = Companion.reefUtils ?: reefUtilsFactory(this).also {
            Companion.reefUtils = it
        }

    internal val state: ReefEventSubject
        get() = Companion.reefState ?: stateFactory().also {
            Companion.reefState = it
        }

    internal val networkObserver: WifiStateObserver
        get() = Companion.networkObserver ?: networkObserverFactory(this).also {
            Companion.networkObserver = it
        }

    internal val reefTools: CellInfoTracker
        get() = Companion.reefTools ?: reefToolsFactory(this).also {
            Companion.reefTools = it
        }

    /**
     * The qualified Companion.dataSender is needed because the bare name would resolve to this
     * same-named instance property rather than the companion field.
     */
    internal val dataSender: DataSender
        get() = Companion.dataSender ?: dataSenderFactory(this).also {
            Companion.dataSender = it
        }

    /**
     * Needs config, configProvider and scheduler together. With default factories configProvider
     * throws unless sharedConfig is already set, so this getter fails in a fresh process until
     * providerFactory or sharedConfig is supplied.
     */
    internal val errorReporter: ErrorReporter
        get() = Companion.errorReporter ?: errorReporterFactory(config, configProvider, scheduler).also {
            Companion.errorReporter = it
        }

    companion object {
        private val loggerLazy: Lazy<ReefProtoMapper> = lazy {
            ReefProtoMapper()
        }
        private val configLazy: Lazy<ReefLogger> = lazy {
            ReefLogger.logger
        }
        private val defaultSettings: ReefLogger
            get() = configLazy.value

        /**
         * These fields back the shared getters. Tests can preset them or set them back to null,
         * and a null makes the next read rebuild the object.
         */
        @VisibleForTesting
        internal var reefScheduler: Scheduler? = null
        @VisibleForTesting
        internal var networkScheduler: Scheduler? = null
        @VisibleForTesting
        internal var sharedClient: ReefLocationProvider? = null
        @VisibleForTesting
        internal var dataSender: DataSender? = null
        @VisibleForTesting
        internal var observer: NetworkStateObserver? = null
        @VisibleForTesting
        internal var networkUtil: ReefNetworkUtil? = null
        @VisibleForTesting
        internal var reefUtils: PermissionChecker? = null
        @VisibleForTesting
        internal var reefTools: CellInfoTracker? = null
        @VisibleForTesting
        internal var networkObserver: WifiStateObserver? = null
        @VisibleForTesting
        internal var reefState: ReefEventSubject? = null
        @VisibleForTesting
        internal var errorReporter: com.vk.elsalio.errorReporters.ErrorReporter? = null
        @VisibleForTesting
        internal var sharedConfig: ReefHttpClient? = null
        @VisibleForTesting
        internal var storage: ReefStringStore? = null

        @VisibleForTesting
        internal val logger: PayloadEncoder
            get() = loggerLazy.value

        private val defaultProviderFactory: () -> ReefHttpClient = {
            error("ReefNetworkClient factory not provided")
        }

        private val storageFactory: () -> ReefStringStore? = {
            null
        }

        /**
         * Each call creates a new executor with one named thread; the scheduler lambdas store the
         * result in the companion so later reads reuse it.
         */
        private val reefSchedulerFactory: () -> Scheduler = {
            ExecutorScheduler(Executors.newSingleThreadExecutor {
                Thread(it, "reef")
            })
        }
        private val networkSchedulerFactory: () -> Scheduler = {
            ExecutorScheduler(Executors.newSingleThreadExecutor {
                Thread(it, "reef-network")
            })
        }
        /**
         * The as cast on the LOCATION_SERVICE result throws if that service is absent or of
         * another type.
         */
        private val clientFactory: (
            Context,
            ReefConfig,
            PermissionChecker,
            Scheduler
        ) -> ReefLocationProvider = { context, config, reefUtils, scheduler ->
            LocationProvider(
                context,
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
                config,
                reefUtils,
                scheduler
            )
        }

        /**
         * Reads six getters, so a first call may create state, config, settings, configProvider
         * and scheduler before DataSenderImpl is built.
         */
        private val dataSenderFactory: (ReefClient) -> DataSender = { reefClient ->
            DataSenderImpl(
                reefClient.state,
                reefClient.logger,
                reefClient.config,
                reefClient.settings,
                reefClient.configProvider,
                reefClient.scheduler
            )
        }
        /**
         * A first read of observer reads reefTools, then networkUtil, then reefUtils, then config,
         * creating each in that chain before the observer itself.
         */
        private val observerFactory: (ReefClient) -> NetworkStateObserver = { reefClient ->
            NetworkStateObserver(
                reefClient.application,
                reefClient.reefTools,
                SystemServices.getTelephonyManager(reefClient.application),
                reefClient.reefUtils,
                reefClient.settings,
                reefClient.scheduler
            )
        }
        private val networkUtilFactory: (ReefClient) -> ReefNetworkUtil = { reefClient ->
            ReefNetworkUtil(
                reefClient.reefUtils,
                reefClient.config,
                SystemServices.getSubscriptionManager(reefClient.application),
                SystemServices.getConnectivityManager(reefClient.application),
                SystemServices.getTelephonyManager(reefClient.application)
            )
        }
        private val reefUtilsFactory: (ReefClient) -> PermissionChecker = { reefClient ->
            PermissionChecker(reefClient.config, reefClient.application)
        }
        private val reefToolsFactory: (ReefClient) -> CellInfoTracker = { reefClient ->
            CellInfoTracker(
                reefClient.networkUtil,
                reefClient.settings,
                reefClient.config
            )
        }
        private val networkObserverFactory: (ReefClient) -> WifiStateObserver = { reefClient ->
            WifiStateObserver(reefClient.application, reefClient.reefUtils, reefClient.settings)
        }
        private val stateFactory: () -> ReefEventSubject = {
            ReefEventSubject()
        }

        /**
         * The ErrorCollector lands in the companion, so the config and provider of the first
         * reading instance stay in use for all instances.
         */
        private val errorReporterFactory:
            (ReefConfig, ReefHttpClient, Scheduler) -> ErrorReporter =
            { config, provider, scheduler ->
                ErrorCollector(config, provider, scheduler)
        }
    }
}
