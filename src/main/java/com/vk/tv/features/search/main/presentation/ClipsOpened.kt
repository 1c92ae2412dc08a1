/*
 * A search action carrying the clips to open, with an optional query and source that may each be
 * null.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.features.clipplayer.model.TvClipLoadData

class ClipsOpened(
    val clips: List<TvClipLoadData>,
    val query: String?,
    val source: String?,
) : SearchAction
