/*
 * Applies global player network and error-reporting settings when initAction runs, which
 * VideoPlayerPool does in its init. initAction is a var, so the default setup can be replaced
 * before that point.
 */
package com.vk.media.player.pool

import com.vk.metrics.eventtracking.EventTracking
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import app.errors.ErrorTracker
import app.errors.NetworkConfig

object OneVideoPlayerConfigInitializer {
    var initAction: () -> Unit = VideoPlayerSetupAction
    private val errorReporter = ErrorReporter

    private object VideoPlayerSetupAction : () -> Unit {
        override fun invoke() {
            applyVideoPlayerSettings()
        }

        private fun applyVideoPlayerSettings() {
            NetworkConfig.apply {
                readTimeoutMs = 50
                retryEnabled = true
                val isExternalRendererEnabled =
                    FeatureToggles.isFeatureEnabled(Features.Type.FEATURE_VIDEO_EXTERNAL_RENDERER)
                // Response caching follows the external renderer toggle, and the same toggle picks
                // the error listener below.
                cacheEnabled = isExternalRendererEnabled
                loggingEnabled = true
            }

            ErrorTracker.apply {
                listener = if (FeatureToggles.isFeatureEnabled(Features.Type.FEATURE_VIDEO_EXTERNAL_RENDERER)) {
                    errorReporter
                } else {
                    DEFAULT_LISTENER
                }
            }
        }
    }

    private object ErrorReporter : ErrorTracker.ErrorListener {
        override fun report(e: Exception) {
            // Exceptions are wrapped in OneVideoException before tracking, so they are recorded
            // under that type.
            EventTracking.trackError(OneVideoException(e))
        }
    }

    class OneVideoException(e: Exception) : Exception(e)
}
