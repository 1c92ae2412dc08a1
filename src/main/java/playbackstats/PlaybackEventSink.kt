package playbackstats

import android.util.Log
import app.playback.event.PlaybackEvent
import one.video.player.OneVideoPlayer

/**
 * Playback statistics of one player (analytics; a plain stand-in: events are logged, not sent).
 * Extras put here, such as the connection type, go along with every event submitted later.
 */
class PlaybackEventSink : OneVideoPlayer.Listener {

    private val extras = LinkedHashMap<String, String>()

    fun putExtra(key: String, value: String) {
        extras[key] = value
    }

    fun submit(event: PlaybackEvent) {
        Log.d("PlaybackEventSink", "content ${event.contentId} type ${event.contentType} extras ${event.extras + extras}")
    }
}
