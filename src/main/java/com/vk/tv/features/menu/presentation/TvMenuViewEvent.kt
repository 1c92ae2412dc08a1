/*
 * Internal sealed set of events raised by the menu view: lifecycle signals, focus and clicks,
 * visibility changes, and a nested group of navigation targets.
 */
package com.vk.tv.features.menu.presentation

import com.vk.tv.domain.model.onboard.TvOnboard
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal sealed interface TvMenuViewEvent {
    object Started : TvMenuViewEvent

    object Reloaded : TvMenuViewEvent

    object Dismissed : TvMenuViewEvent

    class ItemFocused(val index: Int) : TvMenuViewEvent

    class SectionClicked(
        val section: TvSection,
    ) : TvMenuViewEvent

    class VisibilityChanged(
        val state: TvMenuVisibleState,
    ) : TvMenuViewEvent

    /**
     * Nested sealed interface, so a when expression can cover navigation alone while each member
     * still counts as a TvMenuViewEvent.
     */
    sealed interface TvMenuNavigation : TvMenuViewEvent {
        object OpenSearch : TvMenuNavigation

        object OpenSettings : TvMenuNavigation

        object OpenProfile : TvMenuNavigation

        /**
         * This is a data class, so LogOn events with the same instantAuth are equal, unlike the
         * other class members here.
         */
        data class LogOn(val instantAuth: Boolean) : TvMenuNavigation

        class OpenOnboarding(val onboard: TvOnboard) : TvMenuNavigation

        object Logout : TvMenuNavigation

        object Exit : TvMenuNavigation

        /**
         * Carries an item index, a Long timestamp and a content id together.
         */
        class PlayFromPosition(
            val itemIndex: Int,
            val timestamp: Long,
            val contentId: String,
        ) : TvMenuNavigation

        class OpenUrl(val url: String) : TvMenuNavigation
    }
}
