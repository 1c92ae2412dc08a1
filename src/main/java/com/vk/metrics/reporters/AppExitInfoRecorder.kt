/*
 * Writes a screen name into preferences only on Android R and newer, and holds a fixed list of
 * exit reason codes and a thread-name pattern.
 */
package com.vk.metrics.reporters

import android.app.ApplicationExitInfo
import com.vk.core.preference.Preference
import com.vk.core.util.AndroidVersion

internal class AppExitInfoRecorder {

    companion object {
        // Exit reasons: exit self, user requested, user stopped, other
        private val exitReasonCodes: List<Int> = listOf(
            ApplicationExitInfo.REASON_EXIT_SELF,
            ApplicationExitInfo.REASON_USER_REQUESTED,
            ApplicationExitInfo.REASON_USER_STOPPED,
            ApplicationExitInfo.REASON_OTHER
        )
    }

    /**
     * Matches any text that begins with main in double quotes, followed by anything.
     */
    private val mainThreadPattern = "^\"main\".*".toRegex()

    fun saveScreenName(screenName: String) {
        if (!AndroidVersion.isAtLeastR()) return
        Preference.putString(
            "application_exit_info", "screen_name", screenName
        )
    }
}
