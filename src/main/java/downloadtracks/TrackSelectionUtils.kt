package downloadtracks

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo

/**
 * Choices made for a download's tracks.
 */
object TrackSelectionUtils {

    /**
     * The language of the first subtitle track found, so a download also takes its subtitles;
     * null when there is none.
     */
    @JvmStatic
    fun determineTrackSelection(info: MappedTrackInfo): String? {
        for (renderer in 0 until info.rendererCount) {
            if (info.getRendererType(renderer) != C.TRACK_TYPE_TEXT) continue
            val groups = info.getTrackGroups(renderer)
            for (g in 0 until groups.length) {
                val group = groups.get(g)
                for (t in 0 until group.length) {
                    group.getFormat(t).language?.let { return it }
                }
            }
        }
        return null
    }
}
