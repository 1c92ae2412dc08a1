/*
 * Stateless singleton player action that carries no data and is shared by every use.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.features.player.presentation.PlayerAction as TvPlayerAction

internal object NoOpAction : TvPlayerAction
