/*
 * Runs as a Callback, and each run asks its own CommunityRepository for a non-forced update.
 */
package app.community.repository

import analytics.CommunityAnalytics
import app.stickers.store.Callback

class CommunityUpdater : Callback {
    private val repository = CommunityRepository()
    private val analytics = CommunityAnalytics()

    override fun run() {
        repository.update(force = false)
    }
}
