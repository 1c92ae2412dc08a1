/*
 * Search event carrying titled clip load data; unless given, subtitle stays null and visible stays
 * false.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.features.clipplayer.model.TvClipLoadData

class ClipsSection(
    val clips: List<TvClipLoadData>,
    val title: String,
    val subtitle: String? = null,
    val visible: Boolean = false,
) : TvSearchEvent
