/*
 * Callback bound to one clip page model; each invocation sends OnClickFullVideo for that same item
 * to the handler.
 */
package com.vk.tv.features.clipplayer.compose

import app.tv.clip.TvClipPageModel
import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.OnClickFullVideo

internal class EmitItemActionLambda(
    private val onAction: (ClipPlayerAction) -> Unit,
    private val item: TvClipPageModel,
) : Function0<Unit> {
    override fun invoke() {
        onAction(OnClickFullVideo(item))
    }
}
