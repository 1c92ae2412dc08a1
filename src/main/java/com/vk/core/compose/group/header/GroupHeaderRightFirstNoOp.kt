/*
 * Singleton usable as a () -> Unit; invoking it just runs the empty noOp.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightFirstNoOp : Function0<Unit> {
    fun noOp() {}

    override fun invoke() = noOp()
}
