/*
 * Listener for player events: readiness, hidden controls, closing, skip intro, fullscreen toggles
 * and profile selection or change.
 */
package app.tv.callbacks

import com.vk.tv.domain.model.media.TvProfile

interface TvPlayerCallbacks {
    fun onControlsHidden()

    fun onProfileSelected(profileId: Long?)

    fun onPlayerReady()

    fun onClose()

    fun onSkipIntro()

    fun onFullscreenToggled()

    fun onProfileChanged(profile: TvProfile)
}
