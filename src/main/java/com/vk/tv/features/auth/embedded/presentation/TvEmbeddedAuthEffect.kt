/*
 * One-shot navigation events that the embedded auth screen sends to its host.
 */
package com.vk.tv.features.auth.embedded.presentation

sealed interface TvEmbeddedAuthEffect {
    data object GoBack : TvEmbeddedAuthEffect
    data object OpenProfile : TvEmbeddedAuthEffect
}
