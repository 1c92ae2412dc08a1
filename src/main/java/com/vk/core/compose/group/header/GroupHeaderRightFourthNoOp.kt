/*
 * Singleton () -> Unit whose invoke calls noOp, which does nothing.
 */
package com.vk.core.compose.group.header

object GroupHeaderRightFourthNoOp : Function0<Unit> {
    fun noOp() {}

    override fun invoke() = noOp()
}
