package instreamad

import adparams.CustomParams
import android.content.Context

/**
 * Stand-in for the instream ad SDK's ad (an outside SDK that no registry serves): the ad slot, the
 * player that shows the ad, the wanted video quality, the content's midpoint and the request's
 * custom parameters. No request leaves the device.
 */
class InstreamAd(val slotId: Int, val context: Context) {
    var player: InstreamAdPlayer? = null
    var videoQuality: Int = 0
    var midpoints: Float = 0f
    val customParams = CustomParams()
}
