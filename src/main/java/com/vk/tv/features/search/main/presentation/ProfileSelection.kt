/*
 * TvSearchEvent pairing a profile with an enabled flag that has no default.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvProfile

class ProfileSelection(
    val profile: TvProfile,
    val enabled: Boolean,
) : TvSearchEvent
