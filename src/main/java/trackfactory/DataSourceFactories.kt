package trackfactory

import android.content.Context
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection

/**
 * Track selection factories for the player.
 */
class DataSourceFactories {

    /**
     * Adaptive selection between a group's tracks, by the measured bandwidth.
     */
    class Factory(context: Context) : AdaptiveTrackSelection.Factory()
}
