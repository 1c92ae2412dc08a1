/*
 * Loads video and stream containers, either as a feed starting from a given video or according to
 * the kind of content passed in. Both paths use the shared retrying loader with a page size of 20
 * and follow next-page links for later pages. Only the first request differs, chosen by the
 * content's type.
 */
package com.vk.tv.domain.usecases

import app.tv.repository.TvCatalogRepository
import app.tv.content.getProfileId
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvVideo
import io.reactivex.rxjava3.core.Single

class VideoContainerUseCase(
    private val repository: TvCatalogRepository,
) : ContainerUseCase() {

    fun loadVideoContainer(
        startVideoId: Int,
        startVideoOwnerId: Long,
    ): Single<TvMediaContainer> {
        return loadWithRetry(
            DEFAULT_PAGE_SIZE,
            setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
        ) { pageLink ->
            if (pageLink != null) {
                repository.getContainerLinkPage(pageLink)
            } else {
                // The page size is both this request's size and the target count for extra pages.
                repository.getFeedContainer(startVideoId, startVideoOwnerId, DEFAULT_PAGE_SIZE)
            }
        }
    }

    fun loadContent(
        content: TvContent,
    ): Single<TvMediaContainer> {
        return loadWithRetry(
            DEFAULT_PAGE_SIZE,
            setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
        ) { pageLink ->
            if (pageLink != null) {
                repository.getContainerLinkPage(pageLink)
            } else {
                when {
                    // Shows and playlists use their own first requests, which take no page size.
                    content is TvShow -> {
                        repository.getShowMedia(content)
                    }

                    content is TvPlaylist -> {
                        repository.getPlaylistContainer(content)
                    }

                    content is TvVideo -> {
                        val fileDuration = content.owner.getProfileId()
                        val fileSize: Int? = content.id
                        // The category container (by the video's id and its owner's id) is
                        // requested only when the owner's id is known.
                        val feedSingle = if (fileDuration != null && fileSize != null) {
                            // The category request takes the video id, the owner's profile id and
                            // a fixed count of 200, plus the track code text when one is set.
                            repository.getCategoryContainer(
                                fileSize.toInt(),
                                fileDuration.toLong(),
                                200,
                                content.trackCode?.let(TvTrackCode::textOf)
                            )
                        } else null

                        // Without an owner id this falls back to the same request other content
                        // types use.
                        return@loadWithRetry feedSingle
                            ?: repository.getContentContainer(content, DEFAULT_PAGE_SIZE)
                    }

                    else -> {
                        // Any other content goes through the generic content container request.
                        repository.getContentContainer(content, DEFAULT_PAGE_SIZE)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Target media count for both loaders in this class.
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
