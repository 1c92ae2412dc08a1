/*
 * Builds a DevNullEvent from an item set through the chainable setItem, adding acquireTime() when
 * build runs, with an optional callback that decides whether the builder is enabled.
 */
package app.stat.events

import app.functions.Callback0
import app.stat.builder.BaseBuilder
import app.stat.event2.DevNullEvent
import com.vk.stat.scheme.SchemeStat

open class DevNullEventBuilder(
    private val enabledProvider: Callback0<Boolean>? = null,
) : BaseBuilder<DevNullEvent>() {

    private var item: SchemeStat.TypeDevNullItem? = null

    override fun isEnabled(): Boolean {
        // With no provider the builder counts as enabled; with a provider, its answer is read
        // again on each call.
        return enabledProvider?.invoke() ?: true
    }

    override fun build(): DevNullEvent? {
        val item = this.item.nn() ?: return null

        return DevNullEvent(item, acquireTime())
    }

    fun setItem(item: SchemeStat.TypeDevNullItem?): DevNullEventBuilder {
        this.item = item
        return this
    }
}
