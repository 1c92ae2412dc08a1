package com.vk.api.generated.goodsOrders.dto

/**
 * One item of a goods order as goodsOrders.getOrderItem returns it: its [status] (1 to 3 once it
 * is paid) and its [pendingCount] of steps still running.
 */
data class GoodsOrdersOrderItemDto(
    val id: Int,
    val status: Int?,
    val pendingCount: Int?,
)
