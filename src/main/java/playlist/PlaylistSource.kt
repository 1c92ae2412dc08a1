package playlist

import videosource.VideoSource

/**
 * An editable list of the sources a player plays in turn. Each edit calls its onComplete once it
 * has taken effect (an implementation may apply edits later, in order).
 */
interface PlaylistSource : Iterable<VideoSource> {

    fun size(): Int

    fun getSource(index: Int): VideoSource

    fun addSource(index: Int, source: VideoSource, onComplete: (() -> Unit)? = null)

    fun removeSource(index: Int, onComplete: (() -> Unit)? = null)

    fun replaceSource(index: Int, source: VideoSource, onComplete: (() -> Unit)? = null)

    fun clear(onComplete: (() -> Unit)? = null)
}
