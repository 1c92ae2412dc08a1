/*
 * Event that is stored immediately; it pairs a screen with an action created from a generic item.
 */
package stat.sak

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.TypeItem

class ScreenEvent(val screen: EventScreen, val typeItem: TypeItem): BaseEvent(true) {
    init {
        withScreenAndAction(screen, TypeAction.create(typeItem))
    }
}
