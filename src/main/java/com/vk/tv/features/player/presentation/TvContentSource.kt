package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.presentation.model.TvVideoLoader
import io.reactivex.rxjava3.core.Single

/**
 * Subclasses supply the container stream; with the default null content, all three is-flags are
 * false.
 */
abstract class TvContentSource {

    val isPlaylist: Boolean get() = content is TvPlaylist
    val isShow: Boolean get() = content is TvShow
    val isShowOrPlaylist: Boolean get() = isShow || isPlaylist

    /** The source plays one playlist or show on its own: its queue ends with its last item. */
    fun isStandalone(): Boolean = isShowOrPlaylist

    open val title: String? get() = null
    open val content: TvContent? get() = null

    abstract fun observeContainer(): Single<TvMediaContainer>

    fun observeContentState(): Single<TvPlayerContent> {
        // Every container emission becomes a TvPlayerContent whose list holds videos and streams,
        // then at most one loader item last.
        return observeContainer().map { container ->
            TvPlayerContent(
                queue = buildList {
                    // Other media types in the container are left out.
                    addAll(container.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams))

                    // A link to more media is shown as a loader item at the end of the list
                    container.getLink(TvMediaContentType.Videos, TvMediaContentType.Streams)?.let { link ->
                        add(TvVideoLoader(link))
                    }
                },
                source = content,
                referer = title
            )
        }
    }
}
