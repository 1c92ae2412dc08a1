/*
 * Persists one timestamp through Preference under the community_repository store and key
 * last_update_time; reading before any write, or after resetLastUpdateTime, yields 0.
 */
package app.community

import com.vk.core.preference.Preference

object CommunityRepository
{

    @JvmStatic
    var lastUpdateTime: Long
        get() = Preference.getLong("community_repository",
                                   "last_update_time",
                                   0L)
        set(value) {
            Preference.putLong("community_repository",
                               "last_update_time",
                               value)
        }

    @JvmStatic
    fun resetLastUpdateTime()
    {

        lastUpdateTime = 0L
    }
}
