/*
 * Navigation click event that hands the screen and click straight to the EventBuilder constructor
 * instead of calling configure.
 */
package stats.nav

import app.stat.events.EventBuilder
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

class NavClickEvent(screen: MobileOfficialAppsCoreNavStat.EventScreen, click: SchemeStat.TypeClick) :
    EventBuilder<SchemeStat.TypeClick>(screen, click)
