/*
 * A section that also exposes two child lists: contents and sections.
 */
package com.vk.tv.domain.model.section

interface TvContentsSection : TvSection {

    val contents: List<TvSection>

    val sections: List<TvSection>
}
