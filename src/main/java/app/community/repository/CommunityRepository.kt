package app.community.repository

import java.util.concurrent.TimeUnit

/**
 * Keeps the user's communities up to date: an update runs when forced or when the last one is
 * older than a day, and is stamped in CommunityPreferences.
 */
class CommunityRepository {

    /** True when the update ran, false when the last one is still fresh. */
    fun update(force: Boolean): Boolean {
        val now = System.currentTimeMillis()
        if (!force && now - CommunityPreferences.getLastUpdateTime() < UPDATE_INTERVAL_MS) {
            return false
        }
        CommunityPreferences.setLastUpdateTime(now)
        return true
    }

    private companion object {
        val UPDATE_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    }
}
