package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.OnPause

/**
 * Callback that sends OnPause each time it is invoked.
 */
internal class EmitBackActionLambda(
    private val onAction: (ClipPlayerAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onAction(OnPause)
    }
}
