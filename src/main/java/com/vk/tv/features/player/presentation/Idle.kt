/*
 * A data-free PlayerAction singleton, separate from the nested PlayerState2.Idle object.
 */
package com.vk.tv.features.player.presentation

object Idle: PlayerAction
