/*
 * Keeps a playlist of VideoSource items in step with an optional ConcatenatingMediaSource. Each
 * add, remove, clear or replace is queued as an action, and the busy flag lets only one run at a
 * time. When a concatenating source exists, the change is applied to it first on the handler. The
 * base-class list is updated only in that completion callback. Without one, only the base list
 * changes. Once createMediaSource has run, later changes go through the media source too.
 */
package one.video.exo

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import one.video.player.PlaylistSourceFactory
import playlist.BasePlaylistSource
import videosource.VideoSource
import java.util.LinkedList

internal class DeferredPlaylistSource(
    private val sourceFactory: (VideoSource) -> MediaSource,
    sources: Iterable<VideoSource>,
) : BasePlaylistSource(sources) {

    /**
     * Completion callbacks from the media source are posted on this handler. It uses the looper of
     * the constructing thread, or the main looper if that thread has none.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val pendingActions = LinkedList<() -> Unit>()

    private var mediaSource: ConcatenatingMediaSource? = null
    /**
     * Set when an action starts and cleared only in complete. Until then drainQueue starts
     * nothing, so queued actions run strictly in order.
     */
    private var busy = false

    override fun addSource(
        index: Int,
        source: VideoSource,
        onComplete: (() -> Unit)?,
    ) {
        enqueue {
            val mediaSource = mediaSource
            if (mediaSource != null) {
                mediaSource.addMediaSource(index, sourceFactory(source), handler) {
                    super.addSource(index, source) { complete(onComplete) }
                }
            } else {
                super.addSource(index, source) { complete(onComplete) }
            }
        }
        drainQueue()
    }

    override fun removeSource(
        index: Int,
        onComplete: (() -> Unit)?,
    ) {
        enqueue {
            // The safe call makes removed null only when there is no media source; that case falls
            // through to the plain list removal below.
            val removed = mediaSource?.removeMediaSource(index, handler) {
                // If this removal left the concatenating source empty, it is dropped. For example,
                // removing index 0 from a one-item playlist sets size to 0 and mediaSource to
                // null, so later adds change only the base list.
                mediaSource?.takeIf { it.size == 0 }?.also {
                    mediaSource = null
                }
                super.removeSource(index) { complete(onComplete) }
            }
            if (removed == null) {
                super.removeSource(index) { complete(onComplete) }
            }
        }
        drainQueue()
    }

    override fun clear(onComplete: (() -> Unit)?) {
        enqueue {
            val mediaSource = mediaSource
            if (mediaSource != null) {
                mediaSource.clear(handler) {
                    this.mediaSource = null
                    super.clear { complete(onComplete) }
                }
            } else {
                super.clear { complete(onComplete) }
            }
        }
        drainQueue()
    }

    override fun replaceSource(
        index: Int,
        source: VideoSource,
        onComplete: (() -> Unit)?,
    ) {
        enqueue {
            val mediaSource = mediaSource
            if (mediaSource != null) {
                // A replace is a remove followed by an add at the same index; the add is nested so
                // it starts only after the removal has completed.
                mediaSource.removeMediaSource(index, handler) {
                    mediaSource.addMediaSource(index, sourceFactory(source), handler) {
                        super.replaceSource(index, source) { complete(onComplete) }
                    }
                }
            } else {
                super.replaceSource(index, source) { complete(onComplete) }
            }
        }
        drainQueue()
    }

    private fun enqueue(action: () -> Unit) {
        pendingActions.addLast(action)
    }

    private fun complete(completion: (() -> Unit)?) {
        // The caller's callback runs while busy is still true, so any change it requests is queued
        // and starts only in the drainQueue call below.
        completion?.invoke()
        busy = false
        drainQueue()
    }

    private fun drainQueue() {
        if (pendingActions.isNotEmpty() && !busy) {
            busy = true
            pendingActions.pop().invoke()
        }
    }

    fun createMediaSource(): MediaSource? {
        // An empty playlist yields no media source, and nothing is stored.
        if (size() == 0) return null
        return ConcatenatingMediaSource().also { mediaSource ->
            forEach { source ->
                mediaSource.addMediaSource(sourceFactory(source))
            }
            // Stored so that later add, remove, clear and replace calls also update this source.
            this.mediaSource = mediaSource
        }
    }

    class SourceFactory(
        private val sourceFactory: (VideoSource) -> MediaSource,
    ) : PlaylistSourceFactory {

        override fun createSource(sources: Iterable<VideoSource>): BasePlaylistSource {
            return DeferredPlaylistSource(sourceFactory, sources)
        }
    }
}
