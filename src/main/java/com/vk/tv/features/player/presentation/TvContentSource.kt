package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.presentation.model.TvVideoLoader

/**
 * Subclasses supply the container stream; with the default null content, all three is-flags are
 * false.
 */
abstract class TvContentSource {

    val isPlaylist: Boolean get() = content is TvPlaylist
    val isShow: Boolean get() = content is TvShow
    val isShowOrPlaylist: Boolean get() = isShow || isPlaylist

    open val title: String? get() = null
    open val content: TvContent? get() = null

    abstract fun observeContainer(): ne0.s_2<TvMediaContainer>

    fun observeContentState(): ne0.s_2<TvPlayerContent> {
        // Every container emission becomes a TvPlayerContent whose list holds videos and streams,
        // then at most one loader item last.
        return observeContainer().y { container ->
            TvPlayerContent(
                mediaList = buildList {
                    // Other media types in the container are left out.
                    addAll(container.mediaOf(arrayOf(TvMediaContentType.Videos, TvMediaContentType.Streams)))

                    // A link to more media is shown as a loader item at the end of the list
                    container.linkOf(arrayOf(TvMediaContentType.Videos, TvMediaContentType.Streams))?.let { link ->
                        add(TvVideoLoader(link))
                    }
                },
                content = content,
                title = title
            )
        }
    }
}
