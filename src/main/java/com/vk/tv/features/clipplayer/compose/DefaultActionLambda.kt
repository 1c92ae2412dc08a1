/*
 * Adapts an action callback into a no-argument function that reports a click action each time it
 * is invoked.
 */
package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.OnClick

internal class DefaultActionLambda(
    private val onAction: (ClipPlayerAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAction(OnClick)
    }
}
