package com.vk.superapp.browser.internal.bridges.js.features

/**
 * The order a page asks to show with ShowOrderBox.
 */
class OrderBridgeFeature {
    data class OrderInfo(val orderId: String)
}
