/*
 * Defines a closed set of four parcelable singleton states, so a when over PlatformState needs no
 * else branch.
 */
package live.sollevel.streamstate.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PlatformState : Parcelable {
    @Parcelize
    data object VK : PlatformState

    @Parcelize
    data object OK : PlatformState

    @Parcelize
    data object DZEN : PlatformState

    @Parcelize
    data object TV : PlatformState
}
