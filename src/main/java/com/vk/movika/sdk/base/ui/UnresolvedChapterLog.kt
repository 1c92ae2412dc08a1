/*
 * Builds, only when invoked, a log message with the item's tag and id and the controller's
 * chaptersById keys. The keys are read at invocation time, not at construction.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.player.base.model.PlayerItem

internal class UnresolvedChapterLog(
    private val item: PlayerItem,
    private val controller: PlayerController
) : () -> String {

    override fun invoke(): String {
        return "getNext: Can not resolve chapter from chapterBuffer! " +
                "item.tag = ${item.tag}, item.id = ${item.id}, chapterBuffer.keys = ${controller.chaptersById.keys}"
    }
}
