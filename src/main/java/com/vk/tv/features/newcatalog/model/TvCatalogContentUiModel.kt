package com.vk.tv.features.newcatalog.model

import android.os.Parcelable
import com.vk.tv.domain.model.section.TvSection
import kotlinx.parcelize.Parcelize
import collections.StableList as WrappedList

/**
 * Catalog content is shown as loading shimmers, an empty state or slider rows.
 */
sealed class TvCatalogContentUiModel : Parcelable {

    @Parcelize
    data class Loading(val shimmers: WrappedList<*>) : TvCatalogContentUiModel()

    @Parcelize
    data class Empty(val sectionType: TvSection.Type? = null) : TvCatalogContentUiModel()

    @Parcelize
    data class Sliders(val items: WrappedList<*>) : TvCatalogContentUiModel() {

        /**
         * Swaps in new rows while keeping every other field.
         */
        fun withItems(items: WrappedList<*>): Sliders {
            return copy(items = items)
        }
    }
}
