package one.video.pip.control

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import pipstate.PlaybackState

/**
 * Builds the pip window's params from a playback state: the video's aspect ratio, the source rect
 * hint and, from Android 12, auto enter.
 */
class PipParamsBuilder {

    fun build(activity: Activity, state: PlaybackState): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(state.videoSize.width, state.videoSize.height))
        state.sourceRect?.let { builder.setSourceRectHint(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(state.isAutoEnter)
        }
        return builder.build()
    }
}
