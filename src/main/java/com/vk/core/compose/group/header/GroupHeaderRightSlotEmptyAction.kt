/*
 * Another singleton no-argument callback whose invoke does nothing.
 */
package com.vk.core.compose.group.header

internal object GroupHeaderRightSlotEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
