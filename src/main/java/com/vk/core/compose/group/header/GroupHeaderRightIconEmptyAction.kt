/*
 * A shared no-op callback object, usable wherever a Unit-returning action is needed.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightIconEmptyAction : Function0<Unit> {

    override fun invoke() {
        // empty
    }
}
