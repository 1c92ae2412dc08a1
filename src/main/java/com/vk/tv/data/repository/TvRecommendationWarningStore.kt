/*
 * Persists one flag for whether the recommendation-technologies warning has been viewed, under
 * warning_is_viewed in the tv_recommendation_technologies preferences. isWarningViewed reads false
 * until setWarningViewed stores a value.
 */
package com.vk.tv.data.repository

import com.vk.core.extensions.PreferenceUtils
import com.vk.core.preference.Preference
import domain.RecommendationWarningStore

class TvRecommendationWarningStore : RecommendationWarningStore {

    override fun setWarningViewed(viewed: Boolean) {
        PreferenceUtils.put(Preference.getPreferences(PREFS_NAME), WARNING_VIEWED_KEY, viewed)
    }

    override fun isWarningViewed(): Boolean =
        Preference.getPreferences(PREFS_NAME).getBoolean(WARNING_VIEWED_KEY, false)

    private companion object {

        const val PREFS_NAME = "tv_recommendation_technologies"
        const val WARNING_VIEWED_KEY = "warning_is_viewed"
    }
}
