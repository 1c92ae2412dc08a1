package app.superapp.view

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.base.js.bridge.BridgeContext
import com.vk.superapp.browser.internal.utils.analytics.AnalyticsTracker
import commands.CommandRegistry
import ui.statusbar.StatusBarController

/**
 * Pins BridgeContext members to concrete types; state and config remain reassignable.
 */
interface AppBrowserContract : BridgeContext {

    var state: StatusBarController

    val analytics2: AnalyticsTracker

    val view: AppBridgeBase

    var config: CommandRegistry

    /** The mini app this browser shows; null before it is loaded. */
    fun application(): WebApiApplication?

    /** The id of the mini app shown; 0 before it is loaded. */
    fun appId(): Long = application()?.id ?: 0L
}
