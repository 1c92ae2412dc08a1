/*
 * Gathers player settings through chainable setters and passes them to the ExoVideoPlayer
 * constructor in build. Unset fields keep their defaults. For the error handler and load control
 * these come from ExtraProcessors.current() and TrackSelectionConfig.createDefault() when the
 * builder is created. looper and renderersFactory have no setters here, so build passes null for
 * both.
 */
package one.video.exo

import android.content.Context
import android.os.Looper
import androidx.media3.exoplayer.o1_2
import loading.DefaultLoadErrorHandler
import loading.LoadErrorHandler
import processors.ExtraProcessors
import selection.VideoTrackSelector
import tracks.TrackSelectionConfig

class PlayerBuilder(internal val context: Context) {
    private var looper: Looper? = null
    private var renderersFactory: o1_2? = null
    private var userAgent: String? = null
    private var trackSelector: VideoTrackSelector? = null
    private var lowLatency: Boolean = false
    private var fallbackEnabled = false
    private var errorHandler: LoadErrorHandler = DefaultLoadErrorHandler(ExtraProcessors.current())
    private var loadControl: TrackSelectionConfig = TrackSelectionConfig.createDefault()

    fun setTrackSelector(trackSelector: VideoTrackSelector): PlayerBuilder {
        this.trackSelector = trackSelector
        return this
    }

    fun setLowLatency(lowLatency: Boolean): PlayerBuilder {
        this.lowLatency = lowLatency
        return this
    }

    fun enableFallback(): PlayerBuilder {
        // There is no setter that turns fallback back off once enabled.
        fallbackEnabled = true
        return this
    }

    fun setLoadControl(loadControl: TrackSelectionConfig): PlayerBuilder {
        this.loadControl = loadControl
        return this
    }

    fun setUserAgent(value: String): PlayerBuilder {
        userAgent = value
        return this
    }

    /**
     * Each call creates a new player from the current field values, with null in the seventh
     * argument position.
     */
    fun build(): ExoVideoPlayer = ExoVideoPlayer(
        context,
        looper,
        renderersFactory,
        userAgent,
        trackSelector,
        fallbackEnabled,
        null,
        errorHandler,
        loadControl,
    )
}
