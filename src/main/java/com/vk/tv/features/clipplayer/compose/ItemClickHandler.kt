/*
 * Sends ClipIndexAction for its index on each click, then replaces the value held in state.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.ClipIndexAction

class ItemClickHandler(
    private val onAction: (ClipPlayerAction) -> Unit,
    private val index: Int,
    private val state: MutableState<Any>,
) : () -> Unit {
    override fun invoke() {
        onAction(ClipIndexAction(index))
        // A fresh Any never equals the previous one, so every click changes state.
        state.value = Any()
    }
}
