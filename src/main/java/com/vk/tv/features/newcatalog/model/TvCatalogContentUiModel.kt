/*
 * Parcelable content states of a catalog: loading with shimmer placeholders, empty with an
 * optional section type, or sliders holding items.
 */
package com.vk.tv.features.newcatalog.model

import android.os.Parcelable
import com.vk.tv.domain.model.section.TvSection
import kotlinx.parcelize.Parcelize
import collections.StableList

sealed class TvCatalogContentUiModel : Parcelable {

    @Parcelize
    data class Loading(val shimmers: StableList<*>) : TvCatalogContentUiModel()

    @Parcelize
    data class Empty(val sectionType: TvSection.Type? = null) : TvCatalogContentUiModel()

    @Parcelize
    data class Sliders(val items: StableList<*>) : TvCatalogContentUiModel() {

        /**
         * Sliders has no other property, so the copy differs from the original only in items.
         */
        fun withItems(items: StableList<*>): Sliders {
            return copy(items = items)
        }
    }
}
