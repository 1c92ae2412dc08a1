/*
 * Event on the NOWHERE screen that is not stored immediately; its action is created from the given
 * item.
 */
package stat.sak

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.StatSakEvent

class ItemEvent(var item: StatSakEvent) : BaseEvent(false) {
    init {
        withScreenAndAction(EventScreen.NOWHERE, TypeAction.create(item))
    }
}
