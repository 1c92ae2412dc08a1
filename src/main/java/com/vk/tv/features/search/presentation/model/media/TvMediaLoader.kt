/*
 * Sealed subtype of TvMedia, so every implementation must be in this package and module.
 */
package com.vk.tv.features.search.presentation.model.media

import com.vk.tv.domain.model.media.TvMedia

sealed interface TvMediaLoader : TvMedia
