/*
 * Zero-argument callback that sends the fixed DelayBeforeNextClipExpired action to its handler
 * each time it is invoked.
 */
package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.DelayBeforeNextClipExpired

internal class EmitConstantActionLambda(
    private val onAction: (ClipPlayerAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onAction(DelayBeforeNextClipExpired)
    }
}
