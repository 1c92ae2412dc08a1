/*
 * Stateless ProgressActions object; all references point to one instance.
 */
package com.vk.tv.features.player.presentation

object Replay : ProgressActions
