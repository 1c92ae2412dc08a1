/*
 * A shared callback that does nothing when invoked, returning Unit.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightActionButtonEmptyAction : Function0<Unit> {

    override fun invoke() {
        // empty
    }
}
