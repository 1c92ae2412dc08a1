package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vk.dto.common.VideoFile

/**
 * The layer over a video's preview, shown in its place when the video is hidden or restricted.
 */
class VideoOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the overlay shows; each restricted state carries the action its button runs. */
    sealed class State {
        class Hidden(val video: VideoFile) : State()
        class Loaded(val video: VideoFile) : State()
        class Restricted(val action: (() -> Unit)?) : State()
        class Restriction(val callback: (() -> Unit)?) : State()
    }
}
