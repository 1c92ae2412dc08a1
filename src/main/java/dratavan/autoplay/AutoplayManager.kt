/*
 * Declares how autoplay is controlled, and getManager always returns the single
 * WeakAutoplayManager object as the implementation.
 */
package dratavan.autoplay

import com.vk.dratavan.autoplay.AutoPlayController

interface AutoplayManager {

    val player: AutoPlayController?

    fun stopAll()
    fun hasPlayer(): Boolean
    fun setPlayer(player: AutoPlayController?)
    fun isPlaybackActive(): Boolean
    fun canPlayInBackground(): Boolean

    companion object {

        fun getManager(): AutoplayManager = WeakAutoplayManager

    }
}
