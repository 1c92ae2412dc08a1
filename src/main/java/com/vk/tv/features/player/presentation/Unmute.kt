/*
 * Field-less ProgressActions object; SetMuted is the variant that carries a flag.
 */
package com.vk.tv.features.player.presentation

object Unmute : ProgressActions
