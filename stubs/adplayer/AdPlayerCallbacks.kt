package adplayer

/**
 * Stand-ins for the ad SDK's in-stream player callbacks (an outside SDK that no registry serves):
 * the player tells its callback that it has no ad; its listener's events need no member here.
 */
interface AdPlayerCallback {
    fun onNoAd() {}
}

interface AdPlayerListener
