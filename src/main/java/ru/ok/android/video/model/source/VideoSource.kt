package ru.ok.android.video.model.source

import android.net.Uri
import ru.ok.android.video.model.VideoContainer
import one.video.player.model.VideoContentType

/**
 * A source the ok player opens: where it is (uri), how it is delivered (type), what holds it
 * (container) and whether it is a live stream.
 */
interface VideoSource {
    val container: VideoContainer
    val type: VideoContentType
    val uri: Uri
    val isLive: Boolean
}
