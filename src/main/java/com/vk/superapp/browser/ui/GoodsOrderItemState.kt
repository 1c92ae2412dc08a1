/*
 * Wraps a goods order item with a position supplied by the caller; readiness comes from its status
 * code or its pending count.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto

internal class GoodsOrderItemState(
    val orderItem: GoodsOrdersOrderItemDto,
    override val position: Int,
) : PositionedItem {
    /**
     * Ready when the status converts to 1, 2 or 3, or when pendingCount equals 0. For example,
     * status 5 with pendingCount 2 is not ready, while a null status with pendingCount 0 is ready.
     */
    override val isReady: Boolean =
        ((orderItem.status?.takeIf { it.toInt() in 1..3 } != null) ||
                (orderItem.pendingCount == 0))
}
