/*
 * A PlayerAction singleton with no data, a sibling of UnmuteAction and SetVolumeAction.
 */
package com.vk.tv.features.player.presentation

object MuteAction: PlayerAction
