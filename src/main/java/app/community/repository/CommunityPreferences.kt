/*
 * Stores one long timestamp under a fixed preference file and key. A read returns 0 when nothing
 * was stored, and resetting writes 0 back through the same setter.
 */
package app.community.repository

import com.vk.core.preference.Preference

internal object CommunityPreferences {
    private const val PREF_NAME = "community_repository"
    private const val LAST_UPDATE_TIME = "last_update_time"

    @JvmStatic
    fun getLastUpdateTime() = Preference.getLong(PREF_NAME, LAST_UPDATE_TIME, 0L)

    @JvmStatic
    fun setLastUpdateTime(time: Long) = Preference.putLong(PREF_NAME, LAST_UPDATE_TIME, time)

    @JvmStatic
    fun resetLastUpdateTime() = setLastUpdateTime(0L)
}
