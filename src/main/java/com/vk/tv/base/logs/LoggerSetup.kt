/*
 * Sets up the L logger once. The config header carries the network client's user agent, and log
 * files go to the private LOGS directory under the package name. Logger preferences come from
 * l_logger_prefs. After init, the output targets are chosen as release or debug by build type.
 * Later calls return at the guard because L already reports itself initialised.
 */
package com.vk.tv.base.logs

import android.content.Context
import com.vk.core.apps.BuildInfo
import com.vk.core.files.PrivateSubdir
import com.vk.core.network.NetworkManager
import com.vk.core.preference.Preference
import com.vk.log.L
import com.vk.log.LoggerOutputTarget
import environment.AppEnvironment
import logconfig.LoggerBuilder
import logconfig.LoggerConfig
import logconfig.LoggerOptions

object LoggerSetup {

    fun setUpLogger(appContext: Context) {
        // Setting the output targets sits behind this guard too, so targets are chosen only on the
        // first successful call.
        if (L.isInitialized()) {
            return
        }

        val loggerConfigBuilder = LoggerConfig.Builder(getContext = { appContext })
            .header("USER_AGENT:", NetworkManager.instance.client.userAgent)

        val options = LoggerOptions(
            "com.vk.tv",
            AppEnvironment.privateFiles.getDir(PrivateSubdir.LOGS).file.absolutePath,
            loggerConfigBuilder
        )
        // Any build that is not a debug build counts as production here.
        val isProdBuild = !BuildInfo.isDebugBuild()

        L.init(
            LoggerBuilder.Builder()
                .options(options)
                .preferences(Preference.getPreferences("l_logger_prefs"))
                .build(),
            L.Listener.Default()
        )

        L.setOutputTargets(getOutputTargets(isProdBuild))
    }

    /**
     * true selects LoggerOutputTarget.releaseTargets(), false selects debugTargets().
     */
    fun getOutputTargets(isProd: Boolean): List<LoggerOutputTarget> {
        return if (isProd) LoggerOutputTarget.releaseTargets() else LoggerOutputTarget.debugTargets()
    }

}
