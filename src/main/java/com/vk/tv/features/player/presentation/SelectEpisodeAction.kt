/*
 * A PlayerAction holding the chosen TvMediaEpisode. It is a plain class, so equality is by
 * instance.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvMediaEpisode

class SelectEpisodeAction(
    val episode: TvMediaEpisode
): PlayerAction
