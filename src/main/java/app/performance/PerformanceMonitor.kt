/*
 * Serves as the process-wide hub for performance tracking. It owns the start-metrics storage and a
 * cold-start tracker, and lazily builds the ANR watchdog and the exit-info reporter. It also
 * receives the ANR and large-transaction callbacks. initialize sets the screen and process-state
 * providers that the ANR path records, so reports made before it carry empty names. After
 * initialization, ActivityTracker's foreground and background events toggle the watchdog and fan
 * out to each StartupListener.
 */
package app.performance

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import anr.AnrWatchdog
import app.performance.storage.AppStartStorage
import app.performance.storage.StartupListener
import app.prefs2.PrefsStore
import com.vk.api.request.core.ApiConfig
import com.vk.core.apps.BuildInfo
import com.vk.lifecycle.ActivityTracker
import com.vk.lifecycle.ProcessStateProvider
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.metrics.performance.appstart.ColdStartTracker
import com.vk.metrics.performance.appstart.StartupListenerGroup
import com.vk.metrics.performance.memory.LargeTransactionChecker
import com.vk.metrics.performance.memory.MemoryMonitor
import com.vk.metrics.reporters.AppExitInfoReporter
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import notify.NotifyHolder
import java.util.concurrent.ExecutorService

object PerformanceMonitor : AnrWatchdog.AnrListener, LargeTransactionChecker.Listener, ApiConfig.RequestListener {

    /**
     * Filled only while empty, so calling initialize again doesn't register the watchdog checkers
     * and memory monitor twice.
     */
    private val listeners = ArrayList<StartupListener>()

    /**
     * Built on first access to metricsReporter, through the no-argument constructor reference.
     */
    private val reporterLazy = lazy(::AppExitInfoReporter)
    internal val appStartStorage = AppStartStorage()
    internal val appStartTracker = ColdStartTracker().apply {
        addCallback(createAppStartReporter())
    }
    /**
     * Created on first use of featureTracker, which initialize triggers when listeners is empty;
     * the watchdog reports back to this object through onAnr.
     */
    private val featureTrackerLazy = lazy {
        AnrWatchdog(this)
    }

    private val statsCollectorLazy = lazy {
        NotifyHolder(appStartStorage)
    }

    private var largeTransactionChecker: LargeTransactionChecker? = null

    private var screenProvider: (() -> EventScreen)? = null

    private var processStateProvider: ProcessStateProvider? = null

    private var debuggable: Boolean = false

    private var activityObserverAdded: Boolean = false

    val freezeTimesData: FreezeTimesData
        get() = appStartStorage.getFreezeTimesData()

    val featureTracker: AnrWatchdog
        get() = featureTrackerLazy.value

    val metricsReporter: AppExitInfoReporter
        get() = reporterLazy.value

    @SuppressLint("NewApi")
    fun initialize(
        context: Context,
        executorProvider: () -> ExecutorService,
        screenProvider: () -> EventScreen = { EventScreen.NOWHERE },
        enabledProvider: () -> Boolean = { false }
    ) {
        // The preference must equal "1" exactly, and TextUtils.equals treats a null value as
        // unequal. The checker is therefore created only on debug or beta builds with the flag on,
        // and at most once.
        val enabled = TextUtils.equals(PrefsStore.getString("config_app_performance_enable"), "1")
        if (enabled && (BuildInfo.isDebugBuild() || BuildInfo.isBetaBuild())) {
            if (largeTransactionChecker == null) {
                largeTransactionChecker = LargeTransactionChecker(context, executorProvider, this)
            }
        }
        // Kotlin's infix `and` binds tighter than `!=`, so this tests the manifest debuggable bit.
        debuggable = 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        // Добавляем к списку слушателей анр вотчдог и мемори монитор
        if (listeners.isEmpty()) {
            listeners.addAll(featureTracker.checkers())
            listeners.add(MemoryMonitor(context))
        }
        // Регистрируем активити трекер: callback-и сообщают о форграунд и бекграунд состоянии приложения
        if (!activityObserverAdded) {
            // Set before registering, so a later initialize call skips adding a second observer.
            activityObserverAdded = true
            ActivityTracker.addListener(object : ActivityTracker.ActivityObserver() {
                override fun onBackgrounded() {
                    dispatchBackground()
                }

                override fun onForegrounded(activity: Activity?) {
                    dispatchForeground()
                }
            })
        }
        // Replaced on every initialize call, unlike the listeners and the observer, which are set
        // up only once.
        this.screenProvider = screenProvider
        appStartStorage.setEnabledProvider(enabledProvider)
        processStateProvider = ProcessStateProvider(context)
    }

    override fun onLargeTransaction(throwable: Throwable) {
        L.error("ERROR: <<<==== LARGE TRANSACTION ====>>>")
        EventTracking.logException(throwable)
    }

    override fun onAnr(duration: Long, throwable: Throwable) {
        L.error("ERROR: <<<==== ANR ====>>> on main thread with $duration ms")
        // Only durations of exactly 400 ms or 5000 ms are reported, and any other duration is only
        // logged. The 5000 ms case also stores the current screen and process-state names, with
        // empty strings when no provider is set.
        if (duration == 400L) {
            EventTracking.logException(throwable)
        } else if (duration == 5000L) {
            appStartStorage.setAnrInfo(screenProvider?.invoke()?.name.orEmpty(), processStateProvider?.getState()?.name.orEmpty())
            EventTracking.logException(throwable)
        }
    }

    fun isDebuggable(): Boolean {
        return debuggable
    }

    /**
     * The group starts with an empty listener list.
     */
    private fun createAppStartReporter(): StartupListenerGroup {
        return StartupListenerGroup(ArrayList())
    }

    fun getCommonData(): CommonData {
        return appStartStorage.getCommonData()
    }

    /**
     * Enables the watchdog before notifying listeners, and dispatchBackground disables it first in
     * the same way.
     */
    private fun dispatchForeground() {
        featureTracker.enable()
        listeners.forEach(StartupListener::onForeground)
    }

    private fun dispatchBackground() {
        featureTracker.disable()
        listeners.forEach(StartupListener::onBackground)
    }
}
