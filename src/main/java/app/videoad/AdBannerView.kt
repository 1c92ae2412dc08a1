/*
 * Contract for a video ad banner view: it takes layout, texts and fullscreen mode, and exposes
 * playback controls, a listener and its current state, which may be null.
 */
package app.videoad

import adbanner.AdBannerListener

public interface AdBannerView {
    public fun setLayoutConfig(config: VideoAdLayoutConfig)

    public fun reset()

    public fun setFullscreen(isFullscreen: Boolean)

    public fun setLabelTexts(mainText: String, ctaText: String)

    public fun setRedirectButtonText(text: String)

    public fun getControls(): AdPlaybackControls

    public fun getListener(): AdBannerListener

    public fun getBannerState(): AdBannerUiState?
}
