/*
 * Loads video-only containers for a profile or from a link, paging through next links until count
 * videos are gathered or no link remains.
 */
package com.vk.tv.domain.usecases

import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import io.reactivex.rxjava3.core.Observable
import app.tv.TvContentRepository

class TvProfileContainerUseCase(
    val repository: TvContentRepository
) : BaseContainerUseCase() {

    fun loadProfileContainer(
        profile: TvProfile,
        count: Int,
    ): Observable<TvMediaContainer> = loadContainer(count, setOf(TvMediaContentType.Videos)) {
        when (it) {
            // The first page asks the repository for count items; later pages come only from the
            // link returned by the previous page.
            null -> repository.getProfileContainer(profile, count)
            else -> repository.getLinkContainer(it)
        }
    }

    fun loadContainerByLink(
        link: TvMediaContainerLink,
        count: Int,
    ): Observable<TvMediaContainer> = loadContainer(count, setOf(TvMediaContentType.Videos)) {
        when (it) {
            // The starting link is used only while no next link has been received yet.
            null -> repository.getLinkContainer(link)
            else -> repository.getLinkContainer(it)
        }
    }

}
