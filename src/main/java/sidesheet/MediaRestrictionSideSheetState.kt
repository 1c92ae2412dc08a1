package sidesheet

import com.vk.tv.domain.model.media.TvMediaRestriction

/**
 * A media restriction side sheet that is shown: the restriction whose actions it offers.
 */
data class MediaRestrictionSideSheetState(
    val restriction: TvMediaRestriction,
)
