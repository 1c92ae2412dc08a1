/*
 * Looks up the background-work policy for a bridge event in a fixed table of four entries; any
 * event absent from the table gets ALLOWED.
 */
package app.bridge.api

import com.vk.superapp.browser.internal.bridges.BackgroundWork
import com.vk.superapp.js.bridge.events.EventNames
import java.util.HashMap

internal object BackgroundWorkPolicy {

    fun getBackgroundWork(eventId: EventNames): BackgroundWork {
        return policies[eventId] ?: BackgroundWork.ALLOWED
    }

    private val policies = HashMap<EventNames, BackgroundWork>().apply {
        put(EventNames.AddToCommunity, BackgroundWork.FORBIDDEN)
        put(EventNames.AddToFavorites, BackgroundWork.PARTIALLY_ALLOWED)
        // This explicit ALLOWED entry gives the same result as the default.
        put(EventNames.AddToHomeScreen, BackgroundWork.ALLOWED)
        put(EventNames.AllowMessagesFromGroup, BackgroundWork.PARTIALLY_ALLOWED)
    }
}
