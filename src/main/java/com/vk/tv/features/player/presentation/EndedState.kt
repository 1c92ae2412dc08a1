/*
 * A PlayerAction2 singleton with no data, matched by type or identity.
 */
package com.vk.tv.features.player.presentation

object EndedState: PlayerAction2
