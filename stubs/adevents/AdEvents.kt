package adevents

import android.content.Context

/**
 * Stand-in for the ad SDK's event listener (an outside SDK that no registry serves): the SDK adds
 * the ad's content marks, shows them, reports errors and dismisses them.
 */
interface AdEvents {
    fun show(context: Context)
    fun onError(error: Error)
    fun add(item: AdItem)
    fun dismiss()

    class Error(val message: String) {
        override fun toString() = "AdEvents.Error($message)"
    }
}

/** Stand-in for the ad SDK's factory of event listeners. */
fun interface AdEventsFactory {
    fun create(): AdEvents
}

/** Stand-in for the ad SDK's content mark of an ad (its text). */
class AdItem(val text: String)
