package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import stats.StatEvent

open class ActionStatEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    action: SchemeStat.TypeAction
) : StatEvent<SchemeStat.TypeAction>() {
    /**
     * Runs setup with the constructor arguments right after StatEvent's no-argument constructor.
     */
    init {
        setup(screen, action)
    }
}
