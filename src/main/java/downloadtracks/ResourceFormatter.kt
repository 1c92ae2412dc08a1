package downloadtracks

import android.content.Context
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import one.video.player.exo.ExoPlayerUtils

/**
 * Keeps a prepared download to the video size this device can show: every period's selection is
 * limited to the largest size the display and decoder allow.
 */
class ResourceFormatter(private val context: Context, private val helper: DownloadHelper) {

    fun execute() {
        val size = ExoPlayerUtils.getMaxVideoSize(context)
        val parameters = DefaultTrackSelector.Parameters.getDefaults(context).buildUpon()
            .setMaxVideoSize(size.first, size.second)
            .build()
        for (period in 0 until helper.periodCount) {
            helper.replaceTrackSelections(period, parameters)
        }
    }
}
