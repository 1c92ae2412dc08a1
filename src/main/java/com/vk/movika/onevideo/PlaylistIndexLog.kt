/*
 * Builds, when invoked, a log message reporting the new playlist item index.
 */
package com.vk.movika.onevideo

internal class PlaylistIndexLog(index: Int) : Function0<String?> {
    private val index: Int = index

    override fun invoke(): String? {
        return "onPlaylistItemIndexChanged: index = $index"
    }
}
