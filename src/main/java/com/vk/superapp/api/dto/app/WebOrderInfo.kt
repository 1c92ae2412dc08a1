package com.vk.superapp.api.dto.app

/**
 * An order of a mini app as orders.getOrderInfo reports it while it is paid: its [status] and the
 * [position] the next poll continues from.
 */
data class WebOrderInfo(
    val orderId: String,
    val status: Status,
    val position: Int,
)
