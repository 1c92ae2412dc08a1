package stat.builder

import stat.event.StatEvent

/**
 * Builds a stat event: a subclass gathers what its event needs and makes it in createEvent.
 */
abstract class StatEventBuilder<T : StatEvent> {

    protected abstract fun createEvent(): T

    fun build(): T = createEvent()
}
