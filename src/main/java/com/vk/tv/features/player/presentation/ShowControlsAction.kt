/*
 * A PlayerAction singleton with no data, the sibling of HideControlsAction.
 */
package com.vk.tv.features.player.presentation

object ShowControlsAction: PlayerAction
