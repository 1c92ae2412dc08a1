/*
 * Stateless () -> Unit object; invoke forwards to noOp and returns Unit.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightSecondNoOp : Function0<Unit> {
    fun noOp() {}

    override fun invoke() = noOp()
}
