/*
 * Reports whether the shared player manager currently holds more than one player.
 */
package com.vk.dratavan.ad

import com.vk.media.player.PlayerManager

internal object MultiPlayerChecker {

    fun hasMultipleItems(): Boolean = PlayerManager.instance().playersCount() > 1

}
