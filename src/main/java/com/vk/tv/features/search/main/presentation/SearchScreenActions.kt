package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.content.TvCatalogSearchFilter

/** Back while the media side sheet is open closes the sheet. */
internal object SearchCloseSideSheet : SearchAction

/** The filters picked on the all-filters screen; an empty list clears them. */
internal class SearchApplyFilters(val filters: List<TvCatalogSearchFilter>) : SearchAction
