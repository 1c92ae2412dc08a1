/*
 * Starts the cast framework if it is available on this device. When initialization calls back, it
 * creates a session, resumes it and then signals that the session is ready. castSession stays null
 * until that callback runs, and stays null if cast is unavailable.
 */
package com.vk.dratavan.cast

import android.content.Context
import castcore.CastInitializer
import com.vk.dratavan.autoplay.AutoPlayController

class CastManager(context: Context, val playerProvider: () -> AutoPlayController?) {
    var castSession: CastSession? = null

    init {
        if (CastInitializer.isAvailable(context)) {
            CastInitializer.initialize(context) {
                castSession =
                    CastHelper.createSession(context, playerProvider)
                castSession?.resume()
                CastInitializer.onSessionReady()
            }
        }
    }
}
