package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import app.stat.events.EventBuilder

open class ActionStatEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    action: SchemeStat.TypeAction
) : EventBuilder<SchemeStat.TypeAction>() {
    /**
     * Runs setup with the constructor arguments right after EventBuilder's no-argument constructor.
     */
    init {
        configure(screen, action)
    }
}
