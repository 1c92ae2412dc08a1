/*
 * Wraps a clip-action callback as a no-argument function that sends OnClickFullVideo, built from
 * the fixed item, on each call.
 */
package com.vk.tv.features.clipplayer.compose

import com.vk.tv.features.clipplayer.ClipPlayerAction
import com.vk.tv.features.clipplayer.OnClickFullVideo
import app.tv.clip.TvClipPageModel

class ActionEmitter(
    private val onAction: (ClipPlayerAction) -> Unit,
    private val item: TvClipPageModel
) : () -> Unit {

    override fun invoke() {
        onAction(OnClickFullVideo(item))
    }
}
