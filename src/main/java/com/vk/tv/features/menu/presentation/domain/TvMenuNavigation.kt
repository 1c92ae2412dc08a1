/*
 * Declares the open requests that a screen inside the menu container can make. Callers pass only
 * ids, section types, media or profiles.
 */
package com.vk.tv.features.menu.presentation.domain

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.section.TvSection

/**
 * Screens that the menu container opens for the screens shown inside it.
 */
interface TvMenuNavigation {
    fun openSectionById(sectionId: String)

    fun openSectionType(sectionType: TvSection.Type)

    fun openAllFilters(filters: List<TvMedia>)

    fun openSearchForOwner(ownerId: Long?)

    /**
     * Differs from openSearchForOwner only by the closeScreenOnBack flag.
     */
    fun openSearchForOwnerClose(ownerId: Long?, closeScreenOnBack: Boolean)

    fun openSearchCategory(category: String)

    /**
     * Unlike openAuthor, this takes an isFullScreen flag for the author screen.
     */
    fun openAuthorProfile(profile: TvProfile, isFullScreen: Boolean)

    fun openAuthor(profile: TvProfile)
}
