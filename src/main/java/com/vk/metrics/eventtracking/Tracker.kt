/*
 * The contract for analytics trackers, covering initialization, events, errors, screen names, user
 * params and activity lifecycle callbacks. Implementers must provide initialize, isInitialized,
 * id, sendEvent and logError; every other method defaults to a no-op. initialize defaults to the
 * shared bundle and an empty callback.
 */
package com.vk.metrics.eventtracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface Tracker {
    fun initialize(
        application: Application,
        params: Bundle = bundle,
        onInitialized: () -> Unit = {}
    )

    val isInitialized: Boolean

    val id: String

    fun sendEvent(event: Event)

    fun setScreenName(screenName: String) {}

    fun logError(throwable: Throwable)

    fun logException(throwable: Throwable) {}

    fun setEventListener(eventListener: (Event) -> Unit) {}

    fun onActivityResumed(activity: Activity) {}

    fun onActivityPaused(activity: Activity) {}

    fun onCreate(params: Bundle) {}

    /** The signed-in user's params (id, name, gender); a logout sends empty ones. */
    fun setUserParams(params: Bundle) {}

    fun addTracker(item: Tracker) {}
}
