/*
 * Lists the effects as nested objects and data classes inside a plain, non-sealed interface. A
 * when over PlayerEffect therefore needs an else branch, and types outside this file can also
 * implement it. The object cases carry no data, and the data classes compare by their fields.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType

/**
 * One-off effects of the player feature that the screen carries out (open another screen, keep
 * the screen on, hand a request up to the parent).
 */
interface PlayerEffect {
    object OpenAssistantDialog : PlayerEffect
    data class SetNotInterestingResult(val contentId: Int) : PlayerEffect
    /**
     * Empty carries nothing.
     */
    object Empty : PlayerEffect
    object OpenForbiddenScreen : PlayerEffect
    object OpenProfile : PlayerEffect
    data class OpenAuthorScreen(val profile: TvProfile) : PlayerEffect
    /**
     * containerId, actionLikeId and isFavoriteAction are all passed on to the announce screen.
     */
    data class OpenAnnounceScreen(val containerId: Int, val actionLikeId: Long, val isFavoriteAction: Boolean) : PlayerEffect
    data class OpenEmbeddedAuth(val screenType: TvEmbeddedAuthContentDisplayType.InPlayer) : PlayerEffect
    data class OpenError403Screen(val title: String, val description: String) : PlayerEffect
    object OpenAdsFreeSubscriptionErrorScreen : PlayerEffect
    /**
     * enabled is the keep-screen-on state being asked for: on when true, off when false.
     */
    data class KeepScreenOn(val enabled: Boolean) : PlayerEffect
    /**
     * The FromAppFunction cases carry what an app function asked for. The author's ownerId comes
     * as a String here.
     */
    data class OpenSectionFromAppFunction(val sectionType: TvSection.Type) : PlayerEffect
    data class OpenSearchFromAppFunction(val query: String) : PlayerEffect
    data class OpenAuthorFromAppFunction(val ownerId: String) : PlayerEffect
    data class SectionType(val type: TvSection.Type) : PlayerEffect
}
