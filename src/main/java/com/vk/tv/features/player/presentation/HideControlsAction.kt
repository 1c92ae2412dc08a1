/*
 * A PlayerAction singleton with no data; one shared instance serves every request.
 */
package com.vk.tv.features.player.presentation

object HideControlsAction: PlayerAction
