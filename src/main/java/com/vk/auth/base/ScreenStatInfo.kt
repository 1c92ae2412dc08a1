package com.vk.auth.base

import androidx.fragment.app.DialogFragment
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

/**
 * A sign-in sheet as the registration funnel sees it: its [screen] (a [isDialog] one) and, once
 * shown, the [dialog] itself.
 */
class ScreenStatInfo(val screen: EventScreen, val isDialog: Boolean) {
    var dialog: DialogFragment? = null
        set(value) {
            field = value
            if (value != null) RegistrationFunnel.trackScreenView(screen, null)
        }

    fun dismiss() {
        dialog?.dismiss()
    }
}
