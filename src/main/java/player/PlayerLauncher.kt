/*
 * Exposes a player-launch entry point taking an application, layer, canPlay check and markers; its
 * body returns Unit.
 */
package player

import android.app.Application
import app.marker5.EmptyMarker
import app.marker5.Marker

object PlayerLauncher {
    fun launchPlayer(
        application: Application,
        layer: Int,
        canPlay: () -> Boolean,
        marker: Marker,
        keepAlive: Boolean = true,
        emptyMarker: EmptyMarker = EmptyMarker()
    ) = Unit
}
