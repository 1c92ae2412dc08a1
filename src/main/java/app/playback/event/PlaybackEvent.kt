/*
 * Describes one playback occurrence as a set of nullable content fields, two flags and a map of
 * extras, plus a creation timestamp. Instances come only from the nested Builder, because the
 * constructor is private. Callers chain setters in any order and then call build. Any field left
 * unset stays null or false.
 */
package app.playback.event

import one.video.player.model.FrameSize
import one.video.statistics.ContentType
import one.video.statistics.Quality

class PlaybackEvent private constructor(
    val contentId: String?,
    val contentType: ContentType?,
    val quality: Quality?,
    val frameSize: FrameSize?,
    val source: String?,
    val autoPlay: Boolean,
    val offline: Boolean,
    val extras: Map<String, Any>,
) {

    /**
     * Taken from the wall clock when the event object is constructed, so it records build time,
     * not when the Builder was created; being a var, callers may overwrite it.
     */
    var createdAt: Long = System.currentTimeMillis()

    class Builder {

        private var contentId: String? = null
        private var contentType: ContentType? = null
        private var quality: Quality? = null
        private var frameSize: FrameSize? = null
        private var source: String? = null
        private var autoPlay: Boolean = false
        private var offline: Boolean = false
        private val extras = mutableMapOf<String, Any>()

        fun setContentId(contentId: String): Builder {
            this.contentId = contentId
            return this
        }

        fun setContentType(contentType: ContentType): Builder {
            this.contentType = contentType
            return this
        }

        fun setQuality(quality: Quality): Builder {
            this.quality = quality
            return this
        }

        fun setFrameSize(frameSize: FrameSize): Builder {
            this.frameSize = frameSize
            return this
        }

        fun setAutoPlay(autoPlay: Boolean): Builder {
            this.autoPlay = autoPlay
            return this
        }

        fun setOffline(offline: Boolean): Builder {
            this.offline = offline
            return this
        }

        fun setSource(source: String): Builder {
            this.source = source
            return this
        }

        // A null value is skipped, so it neither stores null nor removes an earlier value for that
        // key, while a repeated non-null key overwrites; e.g. putExtra("a", 1) then putExtra("a",
        // null) leaves "a" = 1.
        fun putExtra(key: String, value: Any?): Builder {
            value?.let { extras[key] = it }
            return this
        }

        // Can be called with no setters at all, giving all-null content fields, both flags false
        // and empty extras.
        fun build(): PlaybackEvent {
            return PlaybackEvent(
                contentId,
                contentType,
                quality,
                frameSize,
                source,
                autoPlay,
                offline,
                extras
            )
        }

    }

}
