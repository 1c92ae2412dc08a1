/*
 * Checked-change callback that ignores the new value and does nothing.
 */
package com.vk.tv.presentation.common.compose.components

internal data object NoOpCheckedChange : (Boolean) -> Unit {
    override fun invoke(input: Boolean) {
    }
}
