package app.superapp.view

import com.vk.superapp.base.js.bridge.BridgeHost

/**
 * Joins the bridge host and app event callbacks into one view type.
 */
interface AppBridgeBase : BridgeHost, AppEventHandler
