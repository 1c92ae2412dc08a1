/*
 * Another data-free PlayerAction singleton with nothing to configure or copy.
 */
package com.vk.tv.features.player.presentation

object Stop: PlayerAction
