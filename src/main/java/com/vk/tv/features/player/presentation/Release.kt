/*
 * A data-free PlayerAction singleton; as an object, it has one shared instance.
 */
package com.vk.tv.features.player.presentation

object Release: PlayerAction
