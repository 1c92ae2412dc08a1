/*
 * A shared callback object whose invocation does nothing and returns Unit.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightInnerEmptyAction : Function0<Unit> {

    override fun invoke() {
        // empty
    }
}
