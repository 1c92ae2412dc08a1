/*
 * Sets up the L logger once per process. It builds a file-log header that carries the user agent,
 * sends file logs to the private LOGS directory, and initialises L with settings backed by the
 * "l_logger_prefs" preferences. After that it applies debug or release output targets, depending
 * on whether the build is a release. A later call returns at once if L already reports that it is
 * initialised.
 */
package com.vk.tv.logs

import android.content.Context
import com.vk.core.apps.BuildInfo
import com.vk.core.files.AppFiles
import com.vk.core.files.PrivateSubdir
import com.vk.core.network.NetworkManager
import com.vk.core.preference.Preference
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import com.vk.log.settings.FileLoggerFilter
import com.vk.log.settings.LogHeader
import com.vk.log.settings.LoggerSettings

object LogsInitializer {

    fun init(appContext: Context) {
        if (L.isInitialized()) return

        val header = LogHeader.Builder { appContext }
            .withParam("USER_AGENT:", NetworkManager.getClient().getUserAgentProvider().getUserAgent())

        val filter = FileLoggerFilter(
            serviceName = "com.vk.tv",
            logsPath = AppFiles.privateFiles.subdir(PrivateSubdir.LOGS).file().absolutePath,
            settings = header
        )

        // Non-release builds get the debug targets and release builds get the release targets.
        val logsEnabled = !BuildInfo.isRelease()

        L.init(
            LoggerSettings.Builder()
                .fileLoggerFilter(filter)
                .preferences(
                    Preference.getPrefs("l_logger_prefs")
                ).build(),
            L.Listener.Default(),
        )

        // The output targets are applied only after L.init has run.
        val targets = outputTargets(logsEnabled)

        L.setOutputTargets(targets)
    }

    /**
     * Maps the flag to a target set: true returns debugTargets() and false returns
     * releaseTargets().
     */
    fun outputTargets(isDebug: Boolean): List<LoggerOutputTarget> {
        return if (isDebug) {
            LoggerOutputTarget.Companion.debugTargets()
        } else {
            LoggerOutputTarget.Companion.releaseTargets()
        }
    }

}
