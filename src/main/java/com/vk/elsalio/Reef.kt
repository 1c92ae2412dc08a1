/*
 * Drives a set of trackers and interceptors through a lifecycle and builds a timestamped snapshot
 * on each trigger, which every tracker fills in before it is published. Lifecycle calls push a
 * requested State into a subject, and its observer applies only these moves: RELEASED to SETUP,
 * SETUP or PAUSED to STARTED, STARTED to PAUSED, and PAUSED to RELEASED. Dispatched events go into
 * one subject, which interceptors and trackers get during setup. The companion holds the state
 * shared by all instances: the shared-state singleton, the id and sequence counters, and error
 * reporting.
 */
package com.vk.elsalio

import android.os.SystemClock
import com.vk.elsalio.errorReporters.ErrorReporter
import com.vk.elsalio.interceptors.ReefInterceptor
import com.vk.elsalio.literx.completable.CompletableToSingle
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.sbjects.PublishSubject
import com.vk.elsalio.trackers.Tracker
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import reef.model.ReefEvent3
import com.vk.elsalio.literx.completable.Completable
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

class Reef internal constructor(
    private val config: CompletionState,
    private val interceptors: List<ReefInterceptor>,
    val trackers: List<Tracker>,
    private val environment: ReefClient
) {

    /**
     * A PublishSubject does not replay, so events dispatched before the SETUP transition never
     * reach the trackers.
     */
    private val events = PublishSubject.create<ReefEvent>()

    /**
     * Read and written only inside onNewState, so every change goes through stateSubject and the
     * environment scheduler.
     */
    private var state = State.RELEASED
    private val stateSubject = PublishSubject.create<State>()

    /**
     * Each instance takes the next value of the shared counter, starting at 1, and stamps it on
     * every snapshot it creates.
     */
    private val reefId = reefIdCounter.incrementAndGet()

    init {
        // Only the first instance builds and starts the shared state; the lock keeps two instances
        // built at the same time from both creating one.
        synchronized(lock) {
            if (instance == null) {
                instance = ReefSharedState(environment).apply {
                    start()
                }
            }
        }

        if (snapshotObservable == null) {
            snapshotObservable = environment.state.getEvents()
        }

        // Subscribed during construction, so state requests made later are always observed;
        // failures go to report.
        stateSubject.observeOn(environment.scheduler).subscribe(::onNewState, { report(it) })

        // Triggers are dropped while trackers is empty. flatMap lets snapshots from overlapping
        // triggers be published in the order their trackers finish, not the order the triggers
        // came in.
        environment.stateLazy.getTriggers()
            .subscribeOn(environment.scheduler)
            .observeOn(environment.scheduler)
            .filter { trackers.isNotEmpty() }
            .map { trigger -> createSnapshot(trigger) }
            .flatMap { event -> evaluateSources(event) }
            .subscribe(
                { event ->
                    environment.settings.debug("Reef Snapshot ${reefId}: ${event.reason}")
                    logSnapshot(event)
                    environment.state.publish(event)
                },
                { error ->
                    environment.settings.error("Snapshot error: ${error.localizedMessage}", error)
                }
            )

        environment.dataSender.start()
        // When logging is on, the companion's reporter is replaced by this environment's reporter,
        // so the last instance built with the flag set wins.
        if (flags.isLoggingEnabled) {
            errorReporter = environment.errorReporter.apply {
                start()
            }
        }
    }

    /**
     * A getter, so the config is re-read from the environment on every access.
     */
    private val flags get() = environment.config

    enum class State {
        RELEASED,
        SETUP,
        STARTED,
        PAUSED
    }

    /**
     * Requests that are not allowed from the current state are silently ignored. For example,
     * start() while RELEASED does nothing, and release() while STARTED does nothing until pause()
     * has run.
     */
    private fun onNewState(newState: State) {
        when (newState) {
            State.SETUP -> {
                if (state == State.RELEASED) {
                    // Interceptors are set up before trackers subscribe, and both receive the same
                    // events subject.
                    interceptors.forEach { it.setup(events, events, config) }
                    trackers.forEach { it.subscribe(events, config) }
                    state = State.SETUP
                }
            }

            State.STARTED -> {
                if (state == State.SETUP || state == State.PAUSED) {
                    // Runs both on the first start and on every resume from PAUSED.
                    trackers.forEach { it.onSessionChanged(config) }
                    state = State.STARTED
                }
            }

            State.PAUSED -> {
                if (state == State.STARTED) {
                    trackers.forEach { it.onStop() }
                    state = State.PAUSED
                }
            }

            State.RELEASED -> {
                if (state == State.PAUSED) {
                    trackers.forEach { it.onDispose() }
                    interceptors.forEach { it.release() }
                    state = State.RELEASED
                }
            }
        }
    }

    /**
     * These calls only queue a request, and the transition happens later on the environment
     * scheduler.
     */
    fun pause() = stateSubject.onNext(State.PAUSED)

    fun release() = stateSubject.onNext(State.RELEASED)

    fun setup() = stateSubject.onNext(State.SETUP)

    fun start() = stateSubject.onNext(State.STARTED)

    /**
     * Создание снимка.
     */
    private fun createSnapshot(trigger: ReefTriggerSource.Trigger): ReefEvent3 {
        // Offset from UTC in seconds at the current moment, daylight saving included; UTC+3 gives
        // 10800000 ms / 1000 = 10800.
        val timezone = Calendar.getInstance().timeZone.getOffset(System.currentTimeMillis()) / 1000
        return ReefEvent3(
            reefId = reefId,
            sequenceNumber = sequenceCounter.addAndGet(1),
            timestamp = System.currentTimeMillis(),
            triggerTimestamp = trigger.timestamp,
            timezone = timezone,
            applicationStartTime = applicationStartTime,
            bootElapsedTime = SystemClock.elapsedRealtime(),
            reason = trigger.reason,
            caller = trigger.caller
        )
    }

    /**
     * Runs every tracker's stream and emits the same snapshot once all of them complete. A stream
     * error is logged, reported and swallowed, and a synchronous throw is only logged and replaced
     * by an empty completable, so one failing tracker does not stop the snapshot.
     */
    private fun evaluateSources(snapshot: ReefEvent3): CompletableToSingle<ReefEvent3> {
        return Observable.fromIterable(trackers)
            .flatMapCompletable { source ->
                try {
                    source.createStream(snapshot)
                        .doOnError { error ->
                            environment.settings.error(
                                "\t\tState source \"${source.javaClass.simpleName}\" throws an RX error",
                                error
                            )
                            report(error)
                        }
                        .onErrorComplete()
                } catch (e: Throwable) {
                    environment.settings.error(
                        "\t\tState source \"${source.javaClass.simpleName}\" throws an exception", e
                    )
                    Completable.empty()
                }
            }
            .toSingle { snapshot }
    }

    private fun logSnapshot(snapshot: ReefEvent3) {
        environment.settings.info(
            buildString {
                append("Reef Snapshot: ")
                append("sequenceNumber=").append(snapshot.sequenceNumber)
                append("timestamp=").append(snapshot.timestamp)
                append("timezone=").append(snapshot.timezone)
                append("applicationStartTime=").append(snapshot.applicationStartTime)
                append("bootElapsedTime=").append(snapshot.bootElapsedTime)
                append("reason=").append(snapshot.reason)
                append(", ")
            }
        )
    }

    /**
     * Диспатч события.
     */
    fun dispatchEvent(event: ReefEvent) {
        // The cache is cleared even if the event is then dropped below.
        if (event is ReefEvent.ContentStartedEvent) {
            environment.reefUtils.clearCache()
        }
        // When tracking is on and there is no network, the event is discarded, not queued.
        if(flags.isTracking && !environment.networkUtil.isConnected())
            return
        events.onNext(event)
    }

    fun send(event: ReefEvent) = dispatchEvent(event)

    /**
     * Lets callers write reef += event.
     */
    operator fun plusAssign(event: ReefEvent) = dispatchEvent(event)

    internal companion object {

        private val lock = Any()
        private val reefIdCounter = AtomicInteger(0)
        private val sequenceCounter = AtomicInteger(0)
        // Set once, when the Reef class is initialized.
        private val applicationStartTime = System.currentTimeMillis()

        // Volatile so other threads see the started shared state; only the constructor assigns it.
        @Volatile
        var instance: ReefSharedState? = null
            private set

        @Volatile
        private var snapshotObservable: Observable<ReefEvent3>? = null

        var errorReporter: ErrorReporter? = null
            private set

        var errorHandler: ((Throwable) -> Unit)? = null
            set(value) {
                field = value
                // Also installs the same handler, or null, in RxJavaPlugins.
                RxJavaPlugins.setErrorHandler(value?.let { handler -> Consumer<Throwable> { handler(it) } })
            }

        // The reporter, if set, sees every error first. Then the custom handler runs, or, without
        // one, the error is printed and passed to the current thread's uncaught exception handler
        // as if it had been thrown there.
        fun report(error: Throwable) {
            errorReporter?.report(error)
            if (errorHandler != null) {
                errorHandler?.invoke(error)
            } else {
                error.printStackTrace()
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
            }
        }
    }
}
