/*
 * Event that is stored immediately; it pairs the caller's screen with an action created from a
 * navigation item.
 */
package stat.sak

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeVkConnectNavigationItem

class NavigationEvent(
        var screen: EventScreen,
        var navigationItem: TypeVkConnectNavigationItem
) : BaseEvent(true) {
    init {
        withScreenAndAction(screen, TypeAction.create(navigationItem))
    }
}
