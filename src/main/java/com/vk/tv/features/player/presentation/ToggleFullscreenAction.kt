/*
 * A PlayerAction singleton with no target state, unlike the FullscreenChanged patch, which carries
 * a flag.
 */
package com.vk.tv.features.player.presentation

object ToggleFullscreenAction: PlayerAction
