/*
 * Builds a log message reporting that the item for the given index was null.
 */
package com.vk.movika.onevideo

internal class PlaylistItemNullLog(index: Int) : Function0<String?> {
    private val index: Int = index

    override fun invoke(): String? {
        return "onPlaylistItemIndexChanged: item for index $index null!"
    }
}
