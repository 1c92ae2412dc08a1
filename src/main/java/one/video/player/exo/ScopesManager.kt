package one.video.player.exo

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import one.video.player.PlayerFactory
import videosource.TrackSet
import videosource.VideoSource

/**
 * The player's queue with its media source: one media source per item, built by the player, all
 * in one playlist source. An item can be replaced while the playlist plays.
 */
class ScopesManager(
    items: Iterable<VideoSource>,
    private val buildMediaSource: (VideoSource) -> MediaSource,
) : TrackSet(items) {

    private val sources: MutableList<VideoSource> = this.items.toMutableList()

    val mediaSource: MediaSource? by lazy {
        ConcatenatingMediaSource().apply { addMediaSources(sources.map(buildMediaSource)) }
    }

    override fun getSource(index: Int): VideoSource? = sources.getOrNull(index)

    /**
     * Puts another source at the index; onReady runs once the playlist holds it.
     */
    fun replaceSource(index: Int, source: VideoSource, onReady: (() -> Unit)?) {
        if (index !in sources.indices) return
        sources[index] = source
        val playlist = mediaSource as ConcatenatingMediaSource
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        playlist.removeMediaSource(index)
        playlist.addMediaSource(index, buildMediaSource(source), handler) { onReady?.invoke() }
    }

    /**
     * Makes a ScopesManager of the given items, with the player's media source builder.
     */
    class SourceFactory(private val buildMediaSource: (VideoSource) -> MediaSource) : PlayerFactory {
        override fun createQueue(iterable: Iterable<VideoSource>): TrackSet = ScopesManager(iterable, buildMediaSource)
    }
}
