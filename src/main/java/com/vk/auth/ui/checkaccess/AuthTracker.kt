package com.vk.auth.ui.checkaccess

import android.content.Context
import com.vk.registration.funnels.RegistrationStat
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/** The registration-funnel events of the password check sheet. */
internal object AuthTracker {
    object Events {
        /** The sheet was closed by its close button. */
        fun trackClose(context: Context) = RegistrationStat.trackEvent(TypeRegistrationItem.EventType.SCREEN_RETURN)
    }
}
