/*
 * Loads a paged media container either for a profile or for a given container link, both through
 * the shared retrying loader. The media types are fixed per instance and default to videos only.
 * Only the first request differs between the two entry points; every later page goes through the
 * repository's link-page request.
 */
package com.vk.tv.domain.usecases

import app.tv.repository.TvCatalogRepository
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import io.reactivex.rxjava3.core.Single

class ProfileContainerUseCase(
    private val repository: TvCatalogRepository,
    private val mediaTypes: Set<TvMediaContentType> = setOf(TvMediaContentType.Videos),
) : ContainerUseCase() {

    fun loadProfileContainer(
        profile: TvProfile,
        mediaCount: Int,
    ): Single<TvMediaContainer> {
        return loadWithRetry(mediaCount, mediaTypes) { pageLink ->
            if (pageLink != null) {
                repository.getContainerLinkPage(pageLink)
            } else {
                // mediaCount sets both the first request's size and the target count for extra
                // pages.
                repository.getProfileContainer(profile, mediaCount)
            }
        }
    }

    fun loadLinkContainer(
        link: TvMediaContainerLink,
        mediaCount: Int,
    ): Single<TvMediaContainer> {
        return loadWithRetry(mediaCount, mediaTypes) { pageLink ->
            if (pageLink != null) {
                repository.getContainerLinkPage(pageLink)
            } else {
                // The given link serves only the first request; later pages use the link the
                // loader stored.
                repository.getContainerLinkPage(link)
            }
        }
    }
}
