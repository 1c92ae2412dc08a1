/*
 * Retries network errors up to the configured count. The config chooses between a player reload
 * and a delayed replay, and may add a lost-network snackbar. The counter and snackbar flag are
 * never reset, so once retryCount reaches settings.retryCount every call returns nothing.
 */
package app.playback.errors

import com.vk.media.player.video.BaseVideoSource
import com.vk.toggle.ToggleConfigs
import com.vk.toggle.data.VideoNetworkErrorResolverConfig
import video.playback.PlaybackAction
import video.playback.PlaybackErrors
import video.playback.PlayWithDelay
import video.playback.ReloadPlayer
import video.playback.ShowNetworkSnackbar

internal class RetryLimitErrorHandler(
    private val settings: VideoNetworkErrorResolverConfig = ToggleConfigs.videoNetworkErrorResolverConfig
) : ErrorHandler {

    private var retryCount = 0
    private var fallbackShown = false

    override fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction> =
        if (settings.retryCount > retryCount && PlaybackErrors.isNetworkError(error)) {
            retryCount += 1
            buildList {
                this.add(
                    if (settings.needResetPlayerWithNetworkError)
                        ReloadPlayer else PlayWithDelay(settings.replayDelayMs)
                )
                // The snackbar appears at most once per instance, on the first retry made while
                // the setting is on.
                if (settings.needShowLostNetworkSnackbar && !fallbackShown) {
                    fallbackShown = true
                    this.add(ShowNetworkSnackbar)
                }
            }
        } else {
            emptyList()
        }
}
