/*
 * Debug menu variant whose killApp first reports the kill through FailureReporter and then runs
 * the base process kill.
 */
package com.vk.tv.features.debugmenu.presentation.common

import failure.FailureReporter
import com.vk.navigation.NavigationArgs

internal class TvOnFailureDebugMenuFragment : BaseTvDebugMenuFragment() {

    override fun killApp() {
        logFailure()
        super.killApp()
    }

    private fun logFailure() {
        FailureReporter.reportKill()
    }

    class FragmentFactory : NavigationArgs(TvOnFailureDebugMenuFragment::class.java)
}
