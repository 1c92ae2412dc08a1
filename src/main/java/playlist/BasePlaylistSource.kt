package playlist

import videosource.VideoSource

/**
 * A playlist over a plain list, starting with [sources]: every edit changes the list at once and
 * then calls its onComplete.
 */
open class BasePlaylistSource(sources: Iterable<VideoSource>) : PlaylistSource {

    private val items = sources.toMutableList()

    override fun size(): Int = items.size

    override fun getSource(index: Int): VideoSource = items[index]

    override fun iterator(): Iterator<VideoSource> = items.toList().iterator()

    override fun addSource(index: Int, source: VideoSource, onComplete: (() -> Unit)?) {
        items.add(index, source)
        onComplete?.invoke()
    }

    override fun removeSource(index: Int, onComplete: (() -> Unit)?) {
        items.removeAt(index)
        onComplete?.invoke()
    }

    override fun replaceSource(index: Int, source: VideoSource, onComplete: (() -> Unit)?) {
        items[index] = source
        onComplete?.invoke()
    }

    override fun clear(onComplete: (() -> Unit)?) {
        items.clear()
        onComplete?.invoke()
    }
}
