package com.vk.metrics.eventtracking

import android.app.Application
import android.os.Bundle
import com.vk.core.concurrent.ThreadPools
import com.vk.log.L

/**
 * Base of a tracker: its state, the database that decides whether a once-only event was already
 * logged, and the listener each sent event goes to.
 */
abstract class TrackerInstance : Tracker {

    enum class State { CREATED, INITIALIZING, INITIALIZED }

    @Volatile
    private var state = State.CREATED

    @Volatile
    private var database: EventDatabase? = null

    @Volatile
    private var eventListener: ((Event) -> Unit)? = null

    override val id: String
        get() = javaClass.simpleName

    override val isInitialized: Boolean
        get() = state == State.INITIALIZED

    /**
     * Opens the event database for the user in params, then reports the tracker initialized.
     */
    override fun initialize(application: Application, params: Bundle, onInitialized: () -> Unit) {
        updateState(State.INITIALIZING)
        database = EventDatabase(
            application,
            params.getLong(TrackerParamsBuilder.USER_ID),
            application.packageName,
            ThreadPools.ioPool,
        )
        updateState(State.INITIALIZED)
        this.onInitialized()
        onInitialized.invoke()
    }

    fun updateState(state: State) {
        this.state = state
    }

    /** Called once the tracker is initialized. */
    open fun onInitialized() {}

    /** Null until initialize has run. */
    internal fun eventDatabase(): EventDatabase? = database

    override fun sendEvent(event: Event) {
        eventListener?.invoke(event)
    }

    override fun setEventListener(eventListener: (Event) -> Unit) {
        this.eventListener = eventListener
    }

    override fun logError(throwable: Throwable) {
        L.e(throwable)
    }
}
