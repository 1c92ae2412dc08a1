/*
 * Collects optional providers plus tracker and interceptor factories, then assembles a Reef in
 * build(). The ReefClient is created with the builder and receives every provider that was set.
 * Trackers and interceptors are created only after that wiring, so their factories see the
 * configured client. Setters must run before build(), because later calls don't affect a Reef
 * already built.
 */
package com.vk.elsalio

import android.app.Application
import com.vk.elsalio.dto.ReefHeartbeatType
import com.vk.elsalio.interceptors.ReefExoPlayerInterceptor
import com.vk.elsalio.interceptors.ReefInterceptor
import com.vk.elsalio.interceptors.WakeupInterceptor
import com.vk.elsalio.literx.schedulers.ExecutorScheduler
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.trackers.BatteryTracker
import com.vk.elsalio.trackers.ClientTracker
import com.vk.elsalio.trackers.DeviceStateTracker
import com.vk.elsalio.trackers.FeatureFlagsTracker
import com.vk.elsalio.trackers.HeartbeatTracker
import com.vk.elsalio.trackers.LocationTracker
import com.vk.elsalio.trackers.NetworkStateTracker
import com.vk.elsalio.trackers.PlaybackTracker
import com.vk.elsalio.trackers.RecentEventTracker
import com.vk.elsalio.trackers.ReefContentStateTracker
import com.vk.elsalio.trackers.SdkInfoTracker
import com.vk.elsalio.trackers.Tracker
import com.vk.elsalio.trackers.WifiTracker
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * @suppress
 *
 * Builder for the Reef SDK.
 */
public class ReefBuilder(application: Application) {

    /**
     * Created eagerly and shared by every Reef this builder builds.
     */
    private val sdk: ReefClient = ReefClient(application)

    private var configProvider: (() -> ReefConfig)? = null
    private var executorProvider: (() -> Executor)? = null
    private var secondaryExecutorProvider: (() -> Executor)? = null
    private var loggerProvider: (() -> ReefLogger)? = null
    private var httpClientProvider: (() -> ReefHttpClient)? = null
    private var locationProvider: (() -> ReefLocationProvider)? = null
    private var locationCallbackProvider: (() -> ReefLocationCallback)? = null
    private var flagsProvider: (() -> ReefFeatureFlags)? = null
    private var networkProvider: (() -> ReefStringStore)? = null

    /**
     * Stays false unless setEnabled is called, and is passed into CompletionState at build time.
     */
    private var enabled: Boolean = false

    /**
     * Factories that compare equal are kept once, since this is a set. Heartbeat and default
     * trackers are added to it later.
     */
    private val trackers =
        mutableSetOf<Tracker.TrackerFactory>(
            ClientTracker.ClientTrackerFactory(),
            BatteryTracker.BatteryTrackerFactory(),
            RecentEventTracker.RecentEventTrackerFactory(),
            LocationTracker.LocationTrackerFactory(),
            NetworkStateTracker.NetworkStateTrackerFactory(),
            DeviceStateTracker.DeviceStateTrackerFactory(),
            SdkInfoTracker.SdkInfoTrackerFactory(),
            FeatureFlagsTracker.FeatureFlagsTrackerFactory(),
            WifiTracker.WifiTrackerFactory()
        )

    /**
     * No method of this builder adds to or removes from these two interceptor factories.
     */
    private val interceptors =
        mutableSetOf<ReefInterceptor.Factory>(
            WakeupInterceptor.WakeupFactory(),
            ReefExoPlayerInterceptor.ExoPlayerFactory()
        )

    /**
     * Sets the enabled state.
     */
    public fun setEnabled(enabled: Boolean = true): ReefBuilder {
        // Calling setEnabled() with no argument enables the builder.
        this.enabled = enabled
        return this
    }

    /**
     * Sets the factory for configuration options of the SDK.
     */
    public fun setConfigProvider(provider: () -> ReefConfig): ReefBuilder {
        configProvider = provider

        return this
    }

    /**
     * Sets the factory for the [Executor] of the SDK.
     */
    public fun setExecutorProvider(provider: () -> Executor): ReefBuilder {
        executorProvider = provider

        return this
    }

    /**
     * Sets the factory for feature flags.
     */
    public fun setFlagsProvider(provider: () -> ReefFeatureFlags): ReefBuilder {
        flagsProvider = provider
        return this
    }

    /**
     * Adds periodic heartbeats.
     *
     * @param type      The type of heartbeat.
     * @param period    The period at which this event occurs.
     * @param timeUnit  The unit of the period.
     */
    public fun addHeartbeat(
        type: ReefHeartbeatType,
        period: Long? = null,
        timeUnit: TimeUnit? = null
    ): ReefBuilder {
        // Each call adds its own heartbeat factory. Period and unit are applied only when given;
        // otherwise the factory keeps its own values. For example, (type, 10, SECONDS) calls
        // withIntervalMs(10) and then withUnit(SECONDS).
        trackers += HeartbeatTracker.HeartbeatTrackerFactory(type)
            .apply {
                period?.also { withIntervalMs(it) }
                timeUnit?.also { withUnit(it) }
            }

        return this
    }

    /**
     * Sets the callback for location updates.
     */
    public fun setLocationCallbackProvider(provider: () -> ReefLocationCallback): ReefBuilder {
        locationCallbackProvider = provider
        return this
    }

    /**
     * Sets the provider for location.
     *
     * @param provider The provider implementation.
     * @return The builder instance for fluent calls.
     */
    public fun setLocationProvider(provider: () -> ReefLocationProvider): ReefBuilder {
        locationProvider = provider
        return this
    }

    /**
     * Sets the factory for the [ReefLogger] object.
     */
    public fun setLoggerProvider(provider: () -> ReefLogger): ReefBuilder {
        loggerProvider = provider

        return this
    }

    /**
     * Sets the factory for the [ReefHttpClient] object.
     */
    public fun setHttpClientProvider(provider: () -> ReefHttpClient): ReefBuilder {
        httpClientProvider = provider
        return this
    }

    /**
     * Sets the factory for the secondary [Executor].
     */
    public fun setSecondaryExecutorProvider(provider: () -> Executor): ReefBuilder {
        secondaryExecutorProvider = provider

        return this
    }

    /**
     * Sets the factory for string storage.
     */
    public fun setNetworkProvider(provider: () -> ReefStringStore): ReefBuilder {
        networkProvider = provider

        return this
    }

    /**
     * Add default trackers.
     */
    public fun addDefaultTrackers(): ReefBuilder {
        // Playback and content-state trackers are included only through this call.
        trackers += PlaybackTracker.PlaybackTrackerFactory()
        trackers += ReefContentStateTracker.ContentStateTrackerFactory()

        return this
    }

    /**
     * Construct a SDK instance with the specified settings.
     */
    public fun build(): Reef {
        // A provider left unset leaves the matching client field untouched. The field names differ
        // from the setters: logger goes to settingsFactory, HTTP client to providerFactory,
        // location to clientProvider, location callback to senderFactory, flags to hubFactory, and
        // string store to repositoryFactory.
        configProvider?.apply { sdk.configFactory = this }
        // Wrapped lazily: each time the client invokes this lambda, it calls the provider and
        // wraps the returned executor with schedulerFactory.
        executorProvider?.apply { sdk.schedulerFactory = { schedulerFactory(invoke()) } }
        secondaryExecutorProvider?.apply { sdk.netScheduler = { schedulerFactory(invoke()) } }
        loggerProvider?.apply { sdk.settingsFactory = this }
        httpClientProvider?.apply { sdk.providerFactory = this }
        locationProvider?.apply { sdk.clientProvider = this }
        locationCallbackProvider?.apply { sdk.senderFactory = this }
        flagsProvider?.apply { sdk.hubFactory = this }
        networkProvider?.apply { sdk.repositoryFactory = this }

        val state = CompletionState(enabled)
        // Runs after the field wiring above, so each factory gets a client that already holds its
        // providers.
        val realTrackers = trackers.map { factory -> factory.create(sdk) }
        val realInterceptors = interceptors.map { factory -> factory.create(sdk) }

        return Reef(state, realInterceptors, realTrackers, sdk)
    }

    private companion object {
        /**
         * Shared by all builders. It defaults to ExecutorScheduler's constructor, which turns any
         * executor into a Scheduler.
         */
        @Suppress("Unused")
        var schedulerFactory: (Executor) -> Scheduler = ::ExecutorScheduler
    }
}
