/*
 * Passes the section with two zeros to sectionPosition().update, then calls J(0) on the list
 * state.
 */
package com.vk.tv.features.menu.presentation.content

import com.vk.tv.domain.model.section.TvSection

suspend fun scrollToSection(
    scrollParams: ScrollParams,
    section: TvSection
) {
    scrollParams.sectionPosition().update(
        section,
        0,
        0
    )

    scrollParams.listState().J(0)
}
