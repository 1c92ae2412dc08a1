/*
 * Base navigation action event; during construction it passes screen and action to configure, so
 * every subclass instance starts out configured.
 */
package stats.nav

import app.stat.events.EventBuilder
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

open class NavActionEvent(screen: MobileOfficialAppsCoreNavStat.EventScreen, action: SchemeStat.TypeAction) :
    EventBuilder<SchemeStat.TypeAction>() {

    init {
        configure(screen, action)
    }
}
