/*
 * Stores a per-playlist boolean sort flag in the default SharedPreferences. setSorting writes the
 * flag and then reads it back.
 */
package com.vk.tv.features.playlists

import android.content.SharedPreferences
import com.vk.core.preference.Preference

object PlaylistSortingStorage {

    /**
     * The default preferences are fetched again on every access.
     */
    val preferences: SharedPreferences
        get() = Preference.getDefault()

    /**
     * The key embeds the playlistId. A playlist with no stored flag reads as false.
     */
    fun isSorting(playlistId: String): Boolean = preferences.getBoolean("playlist_id:$playlistId:is_sorting", false)

    fun setSorting(playlistId: String, isSorting: Boolean): Boolean {
        preferences.edit()
            .putBoolean("playlist_id:$playlistId:is_sorting", isSorting)
            .apply()
        // apply() writes to disk asynchronously but updates the in-memory values at once, so this
        // read returns the value just set.
        return isSorting(playlistId)
    }

}
