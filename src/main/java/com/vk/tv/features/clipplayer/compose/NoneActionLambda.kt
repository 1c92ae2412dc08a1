/*
 * Adapts an action callback into a no-argument function that reports a back-click action each time
 * it runs.
 */
package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.OnClickBack

internal class NoneActionLambda(
    private val onAction: (ClipPlayerAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAction(OnClickBack)
    }
}
