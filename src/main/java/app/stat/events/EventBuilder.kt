/*
 * Base builder that turns a screen and a payload into a ScreenProductEvent, with each subclass
 * fixing the payload type; both values can be set in the constructor or later through configure.
 */
package app.stat.events

import app.stat.builder.BaseBuilder
import app.stat.event2.ScreenProductEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

abstract class EventBuilder<Type : SchemeStat.EventProductMain.ProductEventItem>() : BaseBuilder<ScreenProductEvent>() {

    open var screen: MobileOfficialAppsCoreNavStat.EventScreen? = null
    open var payload: Type? = null

    constructor(
        screen: MobileOfficialAppsCoreNavStat.EventScreen,
        payload: Type,
    ) : this() {
        // Calls configure so this constructor sets both fields exactly as a later configure call
        // would.
        configure(screen, payload)
    }

    /**
     * Overwrites both fields, null values included, and returns this so calls can be chained.
     */
    fun configure(
        screen: MobileOfficialAppsCoreNavStat.EventScreen?,
        payload: Type?,
    ): EventBuilder<Type> {
        this.screen = screen
        this.payload = payload
        return this
    }

    override fun build(): ScreenProductEvent? {
        // Returns null if nn() yields null for screen or payload.
        val nnScreen = this.screen.nn() ?: return null
        val nnPayload = this.payload.nn() ?: return null

        return ScreenProductEvent(
            nnScreen,
            nnPayload
        )
    }
}
