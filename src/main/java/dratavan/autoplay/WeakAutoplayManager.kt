/*
 * Keeps the current autoplay player only weakly and hands stop, playback-state and background
 * questions to the account settings holder. Setting a new player replaces the reference.
 */
package dratavan.autoplay

import com.vk.bridges.AccountSettingsHolder
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import java.lang.ref.WeakReference

object WeakAutoplayManager : AutoplayManager {

    /**
     * The weak reference means the manager never keeps a player alive, so player and hasPlayer can
     * turn null once it is collected, even without setPlayer(null).
     */
    var playerRef: WeakReference<AutoPlayController?> = WeakReference(null)
    override val player: AutoPlayController?
        get() = playerRef.get()

    override fun stopAll() {
        AccountSettingsHolder.get().stopAll()
    }

    override fun hasPlayer(): Boolean = playerRef.get() != null

    override fun setPlayer(player: AutoPlayController?) {
        playerRef=WeakReference(player)
    }

    override fun isPlaybackActive(): Boolean =
        AccountSettingsHolder.get().isPlaybackActive()

    /**
     * Background playback needs both the feature toggle and the account setting; if either is off,
     * the result is false.
     */
    override fun canPlayInBackground(): Boolean {
        val toggleEnabled = FeatureToggles.isToggleEnabled(Features.Type.FEATURE_VIDEO_BACKGROUND)
        val backgroundAllowed = AccountSettingsHolder.get().isBackgroundPlaybackAllowed()
        return toggleEnabled && backgroundAllowed
    }

}
