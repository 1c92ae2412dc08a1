/*
 * Carries one TvProfile as a PlayerAction through a read-only property.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvProfile

class ProfileWrapper(val profile: TvProfile) : PlayerAction
