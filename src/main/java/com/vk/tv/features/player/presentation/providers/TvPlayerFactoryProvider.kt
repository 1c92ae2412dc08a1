package com.vk.tv.features.player.presentation.providers

import com.vk.tv.domain.repository.TvDbRepository

/**
 * What the player screens build their players with; TvPlayerFactoryComponent makes one per
 * component, over the repository of the local database.
 */
class TvPlayerFactoryProvider(
    val tvDbRepository: TvDbRepository,
)
