/*
 * A shared do-nothing callback object, usable as a default Unit action.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightSecondEmptyAction: Function0<Unit> {

    override fun invoke() {
        // empty
    }
}
