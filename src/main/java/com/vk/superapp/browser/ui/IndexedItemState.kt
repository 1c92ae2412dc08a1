/*
 * Holds one order item with its index and a ready flag, which isReady reports.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto

internal class GoodsOrderState : IndexedItem {
    var order: GoodsOrdersOrderItemDto? = null
    override var index: Int = 0
    var ready: Boolean = false

    override val isReady: Boolean
        get() = this.ready
}
