/*
 * ProgressActions singleton with no fields, distinguished from the others only by type.
 */
package com.vk.tv.features.player.presentation

object Idle2 : ProgressActions
