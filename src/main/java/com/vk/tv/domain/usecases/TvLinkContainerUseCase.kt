/*
 * Starts paged container loads through loadPaged, either from a link or from a section, passing
 * later requests to source.loadContainer.
 */
package com.vk.tv.domain.usecases

import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvSection
import df0.MsgAttachFormatter

internal class TvLinkContainerUseCase(
    val source: MsgAttachFormatter
) : BaseContainerUseCase() {

    fun loadByLink(
        initLink: TvMediaContainerLink,
        count: Int,
        types: Set<TvMediaContentType>
    ) =
        loadPaged(count, types) {
            // A null argument loads initLink; any other value goes to source.loadContainer.
            it?.let(source::loadContainer)
                ?: source.loadContainer(initLink)
        }

    fun loadBySection(
        section: TvSection,
        count: Int,
        types: Set<TvMediaContentType>
    ) =
        loadPaged(count, types) {
            // A null argument loads the section with count items instead.
            it?.let(source::loadContainer)
                ?: source.loadSection(section, count)
        }

}
