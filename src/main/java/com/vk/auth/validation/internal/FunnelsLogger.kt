/*
 * Exposes one static call that records the registration funnel's unlink-phone success alert event.
 */
package com.vk.auth.validation.internal

import com.vk.registration.funnels.RegistrationFunnelTracker

class FunnelsLogger {
    companion object {
        fun logFunnel(){
            RegistrationFunnelTracker.trackAlertSuccessUnlinkPhone()
        }
    }
}
