package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.stats.CatalogVideoSearchType

/**
 * What the media search calls for each query it runs: how the query was entered and its text.
 */
internal class SearchMediaParams(
    val keyFunction: (CatalogVideoSearchType, String) -> Unit,
)
