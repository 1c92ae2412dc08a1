/*
 * Records, for each tracking element, the clock time of its first and most recent interaction in a
 * process-wide map. It reports a registration statistic event on an element's first interaction.
 * The map lives in a singleton with no locking. clearAll resets every element, so the next
 * interaction counts as the first again.
 */
package com.vk.registration.funnels

import com.vk.stat.StatConfigHolder
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType
import java.io.Serializable

/**
 * Used to track time of interactions with any [TrackingElement]
 * Tracks times from first and last interaction for all elements ever used in registration.
 * @see [TrackingListener]
 */
object RegistrationElementsTracker : TrackingListener {

    private var interactionTimes = HashMap<TrackingElement, InteractionTime>()
    /**
     * Read once, when the object is first initialized; every stored time comes from it.
     */
    private val clock = StatConfigHolder.getTimeSource()

    override fun trackInteraction(element: TrackingElement, type: EventType?) {
        val interaction = interactionTimes[element]
        val firstInteraction = interaction == null
        val time = clock.now()
        // Example: a first call at 100 stores (100, 100); a later call at 250 stores (100, 250).
        val interactionTime = interaction?.copy(lastTime = time) ?: InteractionTime(time, time)
        interactionTimes[element] = interactionTime
        // The event fires only on the first call. If that call has no type, later typed calls
        // never fire it until clearAll.
        if (firstInteraction && type != null) {
            RegistrationStat.trackEvent(type)
        }
    }

    fun getFirstTimeText(element: TrackingElement): String {
        val time = getInteractionTime(element)
        return time.firstTime.toString()
    }

    fun getInteractionTime(element: TrackingElement): InteractionTime {
        // Unknown elements get (0, 0), so the text methods return "0" rather than failing.
        return interactionTimes[element] ?: InteractionTime()
    }

    fun getLastTimeText(element: TrackingElement): String {
        val time = getInteractionTime(element)
        return time.lastTime.toString()
    }

    /**
     * Drops all data from all elements
     */
    fun clearAll() {
        interactionTimes.clear()
    }

    data class InteractionTime(
        val firstTime: Long = 0,
        val lastTime: Long = 0
    ) : Serializable
}
