/*
 * Builds a log message saying a change to the given playlist index was ignored.
 */
package com.vk.movika.onevideo

internal class PlaylistIndexIgnoredLog(index: Int) : Function0<String?> {
    private val index: Int = index

    override fun invoke(): String? {
        return "onPlaylistItemIndexChanged: index = " + index + ". IGNORE!"
    }
}
