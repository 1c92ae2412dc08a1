/*
 * Search event for one content item; focused defaults to false, label to null.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvContent

class ContentSelection(
    val content: TvContent,
    val focused: Boolean = false,
    val label: String? = null,
) : TvSearchEvent
