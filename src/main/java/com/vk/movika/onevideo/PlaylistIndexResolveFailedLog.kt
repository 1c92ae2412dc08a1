/*
 * Builds the warning that the controller logs when no item can be resolved for an index.
 */
package com.vk.movika.onevideo

internal class PlaylistIndexResolveFailedLog(index: Int) : Function0<String?> {
    private val index: Int = index

    override fun invoke(): String? {
        return "onPlaylistItemIndexChanged: can not resolve item with index = $index"
    }
}
