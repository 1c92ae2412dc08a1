package com.vk.auth.ui.fastlogin

import com.vk.jalsavel.client.JalsaVelProvider
import com.vk.jalsavel.client.JalsaVelSession

internal object JalsaVelCancelHandler : Function1<JalsaVelProvider?, Unit> {
    /**
     * Only a JalsaVelSession clears its cache; null and other providers are ignored.
     */
    override fun invoke(p1: JalsaVelProvider?) {
        (p1 as? JalsaVelSession)?.clearCache()
    }
}
