/*
 * Builds a log message, labelled onPlayerEnded, that embeds the given item, printing null when
 * absent.
 */
package com.vk.movika.onevideo

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class PlayerEndedItemLog(item: PlayerItem?) : Function0<String?> {
    private val item: PlayerItem? = item

    override fun invoke(): String? {
        return "onPlayerEnded: item = $item"
    }
}
