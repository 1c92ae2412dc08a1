/*
 * Initializes the L logger at most once per process. It builds a log-file header carrying the
 * network user agent and points log files at the private logs directory. It then initializes L
 * with its own preferences store and picks debug or release output targets by build type.
 */
package com.vk.tv.base.logs

import android.content.Context
import com.vk.core.apps.BuildInfo
import com.vk.core.files.PrivateFileHelper
import com.vk.core.files.PrivateSubdir
import com.vk.core.preference.Preference
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import com.vk.log.settings.HeaderSettings
import com.vk.log.settings.LogFileSettings
import com.vk.log.settings.LoggerSettings

/**
 * Настройка логирования.
 */
object LoggingSetup {
    fun initLogging(context: Context) {
        // Repeat calls skip all setup once L reports itself initialized.
        if (!L.isInitialized()) {
            val buildReflection = HeaderSettings.Builder { context }
            val ipEditReflection = buildReflection
                .addHeader("USER_AGENT:", com.vk.core.network.Network.get().userAgent().value())
            val logConfig = LogFileSettings(
                "com.vk.tv",
                PrivateFileHelper.files.getDir(PrivateSubdir.LOGS).getFile().absolutePath,
                ipEditReflection
            )
            // Any build that is not a release build counts as debug and gets the debug output
            // targets.
            val isDebug = !BuildInfo.isRelease()

            L.init(
                LoggerSettings.Builder().fileSettings(logConfig).preferences(
                    Preference.getPreferences("l_logger_prefs")
                ).build(),
                L.Listener.Default()
            )
            // Output targets are applied inside the same guarded block, right after init.
            L.setOutputTargets(getOutputTargets(isDebug))
        }
    }

    private fun getOutputTargets(isDebug: Boolean): List<LoggerOutputTarget> {
        return if (isDebug) LoggerOutputTarget.Companion.debugTargets() else LoggerOutputTarget.Companion.releaseTargets()
    }
}
