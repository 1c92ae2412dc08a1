/*
 * Extends TvSection with an optional title gradient and icon image, either possibly null.
 */
package com.vk.tv.domain.model.section

import com.vk.tv.domain.model.TvImage

interface TvCustomizedSection : TvSection {
    val titleGradient: TvSectionTitleGradient?
    val iconImage: TvImage?
}
