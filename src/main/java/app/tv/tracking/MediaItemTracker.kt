/*
 * Reports video shows keyed by track code text. Media that is not a TvVideo, or has no track code,
 * gets a null key, so it is neither sent nor remembered.
 */
package app.tv.tracking

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.stats.TvTrackCode

/**
 * Трекер показов видео по их трек-коду.
 */
internal class MediaItemTracker : TrackedItemStore<TvMedia>() {
    override fun keyOf(item: TvTrackedItem<TvMedia>): String? =
        (item.content as? TvVideo)?.trackCode?.textOf()

    override fun send(content: TvTrackedItem<TvMedia>) {
        val contentPosition = content.position
        val trackCode = keyOf(content)
        // With a negative position nothing is sent, yet the non-null key is still stored by track.
        if (trackCode != null && contentPosition >= 0) {
            VideoTrackingSender.trackVideoContentItem(trackCode, contentPosition)
        }
    }
}
