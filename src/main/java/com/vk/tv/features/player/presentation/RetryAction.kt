/*
 * A PlayerAction singleton with no data, separate from the Retried PlayerControl patch.
 */
package com.vk.tv.features.player.presentation

object RetryAction: PlayerAction
