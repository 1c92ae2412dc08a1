/*
 * Builder base for SakStatEvent. Callers or subclasses set a screen and an action through
 * withScreenAndAction, and build() turns them into an event.
 */
package stat.sak

import analytics.EventBuilder
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import stat.events2.SakStatEvent

open class BaseEvent(storeImmediately: Boolean = false) : EventBuilder<SakStatEvent>(storeImmediately) {
    protected var eventScreen: EventScreen? = null
    protected var typeAction: TypeAction? = null

    fun withScreenAndAction(eventScreen: EventScreen, typeAction: TypeAction): BaseEvent {
        this.eventScreen = eventScreen
        this.typeAction = typeAction
        return this
    }

    /**
     * If checkField returns null for either field, build() returns null instead of an event.
     */
    override fun build(): SakStatEvent? {
        return SakStatEvent(
            checkField(eventScreen) ?: return null,
            checkField(typeAction) ?: return null,
            storeImmediately
        )
    }
}
