/*
 * Lists the one-shot effects the grid catalog screen can emit: navigation, opening the player or a
 * group, padding and translation changes, and prompts. Being sealed, it allows an exhaustive
 * `when`; object cases carry no payload.
 */
package com.vk.tv.features.catalog.grid.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.profile.TvGroup

sealed interface TvGridCatalogEffect {

    object NavigateBack : TvGridCatalogEffect

    object ReturnToParent : TvGridCatalogEffect

    class PaddingChanged(
        val padding: Int
    ) : TvGridCatalogEffect

    class OpenPlayer(
        val content: TvContent
    ) : TvGridCatalogEffect

    class OpenGroup(
        val group: TvGroup
    ) : TvGridCatalogEffect

    object ShowMissingVideoInfo : TvGridCatalogEffect

    object ShowClearHistoryDialog : TvGridCatalogEffect

    /**
     * Both strings are non-null, so whoever emits this must supply text for each.
     */
    class ShowErrorInfo(
        val title: String,
        val description: String
    ) : TvGridCatalogEffect

    class TranslationChanged(
        val translation: Int
    ) : TvGridCatalogEffect

    object ShowTranslationUnavailable : TvGridCatalogEffect
}
