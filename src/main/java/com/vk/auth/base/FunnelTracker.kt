/*
 * Reports a registration screen's shown, hidden and closed events to RegistrationFunnels as a
 * bottom sheet's visibility changes. onShown stores the screen that trackScreenShown returns and
 * passes it to the later calls. sent starts true and is cleared by onHidden or by an enabled
 * logFunnelClose. As a result, a hidden event is reported at most once, and never after a logged
 * close.
 */
package com.vk.auth.base

import com.vk.core.ui.bottomsheet.BaseBottomSheetDialog
import com.vk.registration.funnels.RegistrationFunnels
import com.vk.stat.sak.scheme.SchemeStatSak

class FunnelTracker(
    private val screen: SchemeStatSak.EventScreen,
    private val logEnabled: Boolean = false,
    private val fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
) : BaseBottomSheetDialog.VisibilityListener {

    private var currentScreen: SchemeStatSak.EventScreen? = null
    private var sent: Boolean = true

    override fun onShown() {
        currentScreen = RegistrationFunnels.trackScreenShown(currentScreen, screen, fields)
    }

    override fun onHidden() {
        if (sent) {
            RegistrationFunnels.trackScreenHidden(screen, currentScreen, fields)
            sent = false
        }
    }

    fun logFunnelClose() {
        if (logEnabled) {
            RegistrationFunnels.trackScreenClosed(screen, currentScreen, fields)
            sent = false
        }
    }
}
