/*
 * Resolves the foreground metric event for a screen by asking a fixed set of rules which one
 * matches, and returns the first matching rule's event. The rule set is built once, on first use.
 */
package app.tracker

import com.vk.metrics.trackers.my.event.ForegroundEvent
import metrics.foreground.ChatForegroundRule
import metrics.foreground.CallsForegroundRule
import metrics.foreground.ClipsForegroundRule
import metrics.foreground.DatingForegroundRule
import metrics.foreground.DzenForegroundRule
import metrics.foreground.FeedForegroundRule
import metrics.foreground.ForegroundRule
import metrics.foreground.MarketForegroundRule
import metrics.foreground.MessengerForegroundRule
import metrics.foreground.ProfileForegroundRule
import metrics.foreground.ServicesForegroundRule
import metrics.foreground.SettingsForegroundRule

class ForegroundEventResolver {
    /**
     * The rule set is created lazily by the provider object on first access and then reused.
     */
    private val handlers by lazy(DefaultHandlersProvider)
    fun getHandlers(): Set<ForegroundRule> = handlers
    fun findEvent(screen: MyTrackerScreen): ForegroundEvent? {
        // setOf keeps insertion order, so earlier rules such as the calls rule win when several
        // match; no match gives null.
        val handler = getHandlers().firstOrNull { it.matches(screen) }
        return handler?.event
    }

    /**
     * Supplies the default rules as the lazy initializer.
     */
    private object DefaultHandlersProvider : Function0<Set<ForegroundRule>> {
        override fun invoke(): Set<ForegroundRule> {
            return setOf(
                CallsForegroundRule(),
                DatingForegroundRule(),
                ClipsForegroundRule(),
                MarketForegroundRule(),
                ProfileForegroundRule(),
                DzenForegroundRule(),
                FeedForegroundRule(),
                MessengerForegroundRule(),
                ChatForegroundRule(),
                ServicesForegroundRule(),
                SettingsForegroundRule()
            )
        }
    }
}
