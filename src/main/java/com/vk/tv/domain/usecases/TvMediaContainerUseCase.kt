/*
 * Loads containers of the caller's types and size, starting either from a given link or from a
 * section, with later pages always fetched through the next link.
 */
package com.vk.tv.domain.usecases

import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvSection
import io.reactivex.rxjava3.core.Observable
import app.tv.TvContentRepository

class TvMediaContainerUseCase(
    val repository: TvContentRepository
) : BaseContainerUseCase() {

    fun loadContainerByLink(
        link: TvMediaContainerLink,
        count: Int,
        types: Set<TvMediaContentType>
    ): Observable<TvMediaContainer> = loadContainer(count, types) {
        when (it) {
            // The given link serves only the first page; once a page returns its own next link,
            // that link is followed instead.
            null -> repository.getLinkContainer(link)
            else -> repository.getLinkContainer(it)
        }
    }

    fun loadContainerBySection(
        section: TvSection,
        count: Int,
        types: Set<TvMediaContentType>
    ): Observable<TvMediaContainer> = loadContainer(count, types) {
        when (it) {
            // The section request asks for count items at once, so a single page may already be
            // enough.
            null -> repository.getSectionContainer(section, count)
            else -> repository.getLinkContainer(it)
        }
    }
}
