/*
 * Callback that reports one fixed clip index to the handler and then replaces the shared focus
 * token.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.ClipIndexAction

internal class EmitIndexActionLambda(
    private val onAction: (ClipPlayerAction) -> Unit,
    private val itemIndex: Int,
    private val requestFocusToken: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        onAction(ClipIndexAction(itemIndex))
        // A new Any() never equals the old value, so readers of the token see a change even when
        // the same index is clicked twice.
        requestFocusToken.value = Any()
    }
}
