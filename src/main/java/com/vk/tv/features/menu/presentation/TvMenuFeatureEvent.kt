/*
 * Declares the menu events as a sealed hierarchy. Requests to open a particular screen sit under
 * OpenScreen. The other cases report section clicks, the menu's width and visibility, back presses
 * and finishing. Both levels are sealed, so a when over either one must cover every case.
 */
package com.vk.tv.features.menu.presentation

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.entity.TvInterestsOnboardArgModel
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.newcatalog.model.TvCatalogUiModel
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen

/**
 * One-off events of the menu feature that TvMenuFragment turns into navigation.
 */
sealed interface TvMenuFeatureEvent {
    /**
     * The event carries the clicked section together with the closeMenu and collapsed flags.
     */
    data class SectionClicked(
        val section: TvSection,
        val closeMenu: Boolean,
        val collapsed: Boolean,
    ) : TvMenuFeatureEvent

    /**
     * catalog is nullable, so the section can be opened without a catalog model.
     */
    data class CatalogSectionOpened(
        val section: TvSection,
        val catalog: TvCatalogUiModel?,
        val collapsed: Boolean,
    ) : TvMenuFeatureEvent

    /**
     * value is the menu's current width in pixels.
     */
    data class TranslationChanged(val value: Int) : TvMenuFeatureEvent
    data class ForwardVisibleState(val state: TvMenuVisibleState) : TvMenuFeatureEvent
    /**
     * These data objects have no fields; each is a single instance, and its toString is its name.
     */
    data object BackPressed : TvMenuFeatureEvent
    data object ResetToRoot : TvMenuFeatureEvent
    data object FinishActivity : TvMenuFeatureEvent
    data class MenuVisibility(val visible: Boolean) : TvMenuFeatureEvent

    /**
     * Each subtype names one target screen, and the data classes carry what that screen is opened
     * with.
     */
    sealed interface OpenScreen : TvMenuFeatureEvent {
        data object Exit : OpenScreen
        data class Login(val instantAuth: Boolean) : OpenScreen
        data object Profile : OpenScreen
        data class Onboard(val value: TvInterestsOnboardArgModel) : OpenScreen
        /**
         * parentSectionId and albumId are nullable and may be left unset.
         */
        data class Player(
            val content: TvContent,
            val openComments: Boolean,
            val parentSectionId: String?,
            val albumId: String?,
        ) : OpenScreen

        /**
         * Unlike Player, this case has no openComments or parentSectionId and names a
         * TvNotInterestingParentScreen instead.
         */
        data class PlayerFromContent(
            val content: TvContent,
            val albumId: String?,
            val notInterestingParentScreen: TvNotInterestingParentScreen,
        ) : OpenScreen

        /**
         * query is nullable.
         */
        data class Search(val query: String?) : OpenScreen
        data object NoInternet : OpenScreen
        data object DebugMenu : OpenScreen
        data class Playlist(val playlist: TvPlaylist) : OpenScreen
        data object Television : OpenScreen
        data object AppUpdate : OpenScreen
        data class Author(val profile: TvProfile) : OpenScreen
    }
}
