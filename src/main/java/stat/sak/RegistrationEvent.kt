/*
 * Event that is stored immediately; it pairs the given screen with an action created from a
 * registration item.
 */
package stat.sak

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

class RegistrationEvent(screen: EventScreen, item: TypeRegistrationItem) : BaseEvent(true) {
    init {
        withScreenAndAction(screen, TypeAction.create(item))
    }
}
