/*
 * A PlayerAction singleton with no data, the counterpart of PauseAction.
 */
package com.vk.tv.features.player.presentation

object ResumeAction: PlayerAction
