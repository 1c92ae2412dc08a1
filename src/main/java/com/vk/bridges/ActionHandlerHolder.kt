/*
 * Exposes a lazily created ActionHandler; provider must be assigned before actionHandler is read.
 */
package com.vk.bridges

import kotlin.Lazy as LazyValue

object ActionHandlerHolder {
    lateinit var provider: LazyValue<ActionHandler>

    val actionHandler: ActionHandler
        get() = provider.value
}
