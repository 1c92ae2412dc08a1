/*
 * Holds the identifying fields and extra parameters of one playback for statistics, filled in step
 * by step through the nested Builder. Each instance takes its creation time when constructed, and
 * withNewSessionId makes a copy that differs only in session id and creation time.
 */
package analytics.stats

import android.os.SystemClock
import analytics.session.IdProvider
import one.video.statistics.ContentType

internal data class PlayerStatInfo(
    val videoId: String?,
    val sessionId: String,
    val interactiveSessionId: String,
    val cdnHost: String?,
    val contentType: ContentType?,
    val place: String?,
    val isAuto: Boolean,
    val isLive: Boolean,
    val inHistory: Boolean,
    val params: Map<String, Any?>
) {
    /**
     * This is declared in the class body, so it is not part of equals, hashCode or copy. Every
     * copy, including withNewSessionId, therefore gets a fresh elapsed-realtime timestamp.
     */
    var createdAtMillis: Long = SystemClock.elapsedRealtime()

    fun withNewSessionId(): PlayerStatInfo = copy(sessionId = IdProvider.newId())

    internal class Builder {
        private var videoId: String? = null
        // Both ids default to an IdProvider.newId() value drawn once when the builder is created.
        // Every build from the same builder reuses those ids unless a setter replaces them.
        private var sessionId: String = IdProvider.newId()
        private var cdnHost: String? = null
        private var contentType: ContentType? = null
        private var isAuto: Boolean = false
        private var isLive: Boolean = false
        private var place: String? = null

        private var interactiveSessionId: String = IdProvider.newId()
        private var inHistory: Boolean = false
        private val params = mutableMapOf<String, Any?>()

        fun setVideoId(videoId: String?): Builder = apply { this.videoId = videoId }

        fun setSessionId(sessionId: String): Builder = apply { this.sessionId = sessionId }

        fun setCdnHost(cdnHost: String?): Builder = apply { this.cdnHost = cdnHost }

        fun setContentType(contentType: ContentType): Builder = apply { this.contentType = contentType }

        fun setInteractiveSessionId(interactiveSessionId: String): Builder = apply {
            this.interactiveSessionId = interactiveSessionId
        }

        fun setAuto(isAuto: Boolean): Builder = apply { this.isAuto = isAuto }

        fun setLive(isLive: Boolean): Builder = apply { this.isLive = isLive }

        fun setPlace(place: String?): Builder = apply { this.place = place }

        // Null values are dropped, so passing null neither adds the key nor removes a value put
        // earlier.
        fun putParam(key: String, value: Any?): Builder = apply { value?.let { params[key] = it } }

        // Fields that were never set are built as null or false. inHistory has no setter, so it is
        // always false here.
        fun build(): PlayerStatInfo = PlayerStatInfo(
            videoId = videoId,
            sessionId = sessionId,
            interactiveSessionId = interactiveSessionId,
            cdnHost = cdnHost,
            contentType = contentType,
            place = place,
            isAuto = isAuto,
            isLive = isLive,
            inHistory = inHistory,
            params = params
        )
    }
}
