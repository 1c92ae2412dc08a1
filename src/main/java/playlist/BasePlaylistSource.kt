package playlist

import videosource.VideoSource

/**
 * The list of sources a player plays one after another. Each edit changes the list and then calls
 * its onComplete; subclasses may defer the edit and call super once the player has applied it.
 */
open class BasePlaylistSource(sources: Iterable<VideoSource>) : Iterable<VideoSource> {
    private val items = ArrayList<VideoSource>().apply { addAll(sources) }

    fun size(): Int = items.size

    override fun iterator(): Iterator<VideoSource> = items.iterator()

    open fun addSource(index: Int, source: VideoSource, onComplete: (() -> Unit)? = null) {
        items.add(index, source)
        onComplete?.invoke()
    }

    open fun removeSource(index: Int, onComplete: (() -> Unit)? = null) {
        items.removeAt(index)
        onComplete?.invoke()
    }

    open fun replaceSource(index: Int, source: VideoSource, onComplete: (() -> Unit)? = null) {
        items[index] = source
        onComplete?.invoke()
    }

    open fun clear(onComplete: (() -> Unit)? = null) {
        items.clear()
        onComplete?.invoke()
    }
}
