package com.vk.tv.features.helphints

import com.vk.tv.base.auth.TvAuthBridge

/**
 * The help-hints repository of the signed-in account.
 */
internal class HelpHintsRepositoryImpl(
    private val authBridge: TvAuthBridge,
) : HelpHintsRepository
