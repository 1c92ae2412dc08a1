/*
 * Holds the search screen's filter state, either a possibly null list of media items or no filters
 * at all. Only TvCatalogSearchFilter items count: asMap turns the selected ones into
 * parameter-to-value pairs, hasActiveFilters reports whether any is selected, and asList keeps all
 * of them, selected or not. A null list behaves like EmptyFilters.
 */
package com.vk.tv.features.search.main.presentation.model

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvCatalogSearchFilter

sealed interface TvSearchFilters {

    fun asMap(): Map<String, String>

    fun hasActiveFilters(): Boolean

    fun asList(): List<TvMedia>

    data class Filters(val value: List<TvMedia>?) : TvSearchFilters {

        override fun asMap(): Map<String, String> {
            return value?.asSequence()
                ?.filterIsInstance<TvCatalogSearchFilter>()
                ?.filter { it.filterBinaryItem.isSelected }
                ?.map { it.filterBinaryItem }
                ?.associate { it.filterParameter to it.filterValueStr }
                ?: emptyMap()
        }

        override fun hasActiveFilters(): Boolean {
            return value
                ?.asSequence()
                ?.filterIsInstance<TvCatalogSearchFilter>()
                ?.any { it.filterBinaryItem.isSelected }
                ?: false
        }

        override fun asList(): List<TvMedia> {
            return value
                ?.asSequence()
                ?.filterIsInstance<TvCatalogSearchFilter>()
                ?.toList()
                ?: emptyList()
        }
    }

    data object EmptyFilters : TvSearchFilters {

        override fun asMap(): Map<String, String> = emptyMap()

        override fun hasActiveFilters(): Boolean = false

        override fun asList(): List<TvMedia> = emptyList()
    }
}
