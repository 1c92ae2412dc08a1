/*
 * A search action for a chosen media item; flag defaults to false and label to null.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

class MediaSelected(
    val media: TvMedia,
    val flag: Boolean = false,
    val label: String? = null
) : SearchAction
