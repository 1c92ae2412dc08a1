/*
 * Defines the MVI actions the horizontal catalog presenter accepts: payload-free lifecycle and
 * retry signals as singletons, and classes that carry a translation offset, a menu state, the
 * selected media or a row index.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import com.vk.mvi.core.data.MviAction
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

sealed class TvHorizontalCatalogAction : MviAction {
    object Resume : TvHorizontalCatalogAction()
    object Start : TvHorizontalCatalogAction()
    object Pause : TvHorizontalCatalogAction()
    object Retry : TvHorizontalCatalogAction()
    class TranslationChanged(val translationX: Int) : TvHorizontalCatalogAction()
    class MenuVisibilityChanged(val menuState: TvMenuVisibleState) : TvHorizontalCatalogAction()
    class MediaSelected(val media: TvMedia) : TvHorizontalCatalogAction()
    /**
     * Carries the index of the row whose items should be extended.
     */
    class LoadMoreRowItems(val rowIndex: Int) : TvHorizontalCatalogAction()
}
