package utils

import android.content.Context
import one.video.player.tracks.VideoTrack
import res.R

object VideoTrackNames {

    /**
     * The track's quality by its frame size ("720p"); a null track is the automatic choice.
     */
    fun label(track: VideoTrack?, context: Context): String {
        if (track == null) return context.getString(R.string.tv_subtitle_auto_title)
        val size = track.frameSize ?: return context.getString(R.string.video_quality_unknown)
        return "${size.shortSide}p"
    }
}
