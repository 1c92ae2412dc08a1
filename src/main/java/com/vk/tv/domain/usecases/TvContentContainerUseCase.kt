/*
 * Builds video-and-stream containers of at least 20 items, either for a video's category or for a
 * piece of content. Each picks its first page by source and takes later pages from the next link.
 */
package com.vk.tv.domain.usecases

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import io.reactivex.rxjava3.core.Observable
import app.tv.TvContentRepository

class TvContentContainerUseCase(
    private val repository: TvContentRepository
) : BaseContainerUseCase() {

    fun loadVideoContainer(
        videoId: Int,
        ownerId: Long,
    ): Observable<TvMediaContainer> = loadContainer(
        count = 20,
        types = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
    ) {
        when (it) {
            // Only the first request uses the category; every later page comes from the link
            // returned by the previous page.
            null -> repository.getCategoryContainer(videoId, ownerId, 20)
            else -> repository.getLinkContainer(it)
        }
    }

    fun loadContentContainer(
        content: TvContent,
    ): Observable<TvMediaContainer> = loadContainer(
        count = 20,
        types = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
    ) {
        // A next link always wins. Without one, shows and playlists load their own containers, and
        // any other content falls back to 20 recommendations.
        when {
            it != null -> repository.getLinkContainer(it)
            content is TvShow -> repository.getShowContainer(content)
            content is TvPlaylist -> repository.getPlaylistContainer(content)
            else -> repository.getRecommendations(content, 20)
        }
    }

}
