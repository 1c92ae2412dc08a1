/*
 * Fieldless ProgressActions singleton; unlike SetMuted, it carries no boolean.
 */
package com.vk.tv.features.player.presentation

object Mute : ProgressActions
