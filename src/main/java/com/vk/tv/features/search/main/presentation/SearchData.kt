package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import search.SearchInput

/**
 * One query of the search: the field's text, the input that started the search and how it was
 * entered.
 */
internal data class SearchData(
    val input: SearchInput,
    val trigger: SearchInput,
    val searchType: CatalogVideoSearchType,
)
