/*
 * Defines the closed set of MviAction events for a catalog built from TvHorizontalCatalogItem
 * sections: classes carry payloads such as sections, media, indexes or menu state, while
 * payload-free events are singleton objects.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvButtonAction
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import app.tv.tracking.TvTrackedItem
import holder.MviAction

/**
 * Because the class is sealed, a when over CatalogAction can be exhaustive without an else branch.
 */
sealed class CatalogAction : MviAction {
    /**
     * The flag defaults to false, so a plain Loading() requests no account snackbar.
     */
    data class Loading(val showAccountSnackbar: Boolean = false) : CatalogAction()

    class AuthChanged(val isShowAccountSnackbar: Boolean) : CatalogAction()

    class SectionsLoaded(val sections: List<TvTrackedItem<TvHorizontalCatalogItem>>) : CatalogAction()

    class ItemSelected(val index: Int) : CatalogAction()

    /**
     * Bundles the chosen media with the catalog item it came from, its section position and a
     * nullable container.
     */
    class MediaSelected(val media: TvMedia, val sourceInfo: TvHorizontalCatalogItem, val sectionPosition: Int, val index: TvMediaContainer?) : CatalogAction()

    class MediaLoaded(val paginationItems: List<TvTrackedItem<TvMedia>>) : CatalogAction()

    class ButtonClicked(val buttonAction: TvButtonAction) : CatalogAction()

    data object AccountChangedSnackbarDismissed : CatalogAction()

    object Reload : CatalogAction()

    data object OnPause : CatalogAction()

    data object OnResume : CatalogAction()

    object Ready : CatalogAction()

    class MenuVisibilityChanged(val menuState: TvMenuVisibleState) : CatalogAction()
}
