/*
 * Handles cast session events. On connection it loads the session's current video onto the client,
 * on request it opens expanded controls, and it ignores disconnects.
 */
package com.vk.dratavan.cast

import android.content.Context
import castlisteners.CastSessionCallback

internal class CastSessionListener(private val context: Context, private val session: CastSession) : CastSessionCallback {

    override fun onDisconnected() {
    }

    override fun onExpandedControlsRequested() {
        CastHelper.openExpandedControls(context)
    }

    override fun onConnected() {
        session.buildMediaInfo()?.let { castMediaItem ->
            session.castClient?.loadMedia(castMediaItem)
        }
    }
}
