/*
 * Singleton function value whose invoke delegates to the empty noOp body.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightThirdNoOp : Function0<Unit> {
    fun noOp() {}

    override fun invoke() = noOp()
}
