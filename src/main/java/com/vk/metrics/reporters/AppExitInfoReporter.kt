/*
 * Records a screen name in preferences under the application_exit_info group and screen_name key,
 * only on Android R or newer.
 */
package com.vk.metrics.reporters

import com.vk.core.preference.Preference
import com.vk.core.util.AndroidVersion

class AppExitInfoReporter {

    private val screenNamePattern =  Regex("^\"main\".*")
    private val exitReasonCodes = listOf(1, 10, 11)

    fun saveScreenName(screenName: String) {
        // Older versions return early, so nothing is written there.
        if (!AndroidVersion.isAtLeastR()) {
            return
        }

        Preference.putString(
            "application_exit_info",
            "screen_name",
            screenName
        )
    }

    companion object
}
