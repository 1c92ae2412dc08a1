/*
 * A single stateless instance of PlayerAction with no members.
 */
package com.vk.tv.features.player.presentation

object NoOpPlayerState : PlayerAction
