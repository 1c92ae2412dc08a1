package com.vk.tv.domain.model.section

/**
 * A section that may expose child tab sections, or null.
 */
interface TvTabsSection : TvSection {
    val tabs: List<TvSection>?
}
