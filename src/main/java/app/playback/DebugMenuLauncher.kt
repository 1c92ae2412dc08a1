/*
 * Shows a debug menu built by the block, only in debug builds; launch is overridable.
 */
package app.playback

import com.vk.core.apps.BuildInfo
import debugmenu.DebugMenu
import debugmenu.DebugMenuBuilder

open class DebugMenuLauncher {

    open fun launch(block: (DebugMenuBuilder.() -> Unit)) {
        if (!BuildInfo.isDebug()) return
        DebugMenu.show(block)
    }
}
