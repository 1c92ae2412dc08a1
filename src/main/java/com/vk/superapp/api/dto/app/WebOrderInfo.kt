package com.vk.superapp.api.dto.app

import org.json.JSONObject

/**
 * An order of a mini app as orders.createOrder reports it while it is paid: its id, which the
 * next poll sends, and its [status].
 */
data class WebOrderInfo(
    val orderId: Int,
    val status: Status,
) {
    constructor(json: JSONObject) : this(json.optInt("order_id"), Status.fromString(json.optString("status")))

    /** Where the next poll of the order continues: its id. */
    val position: Int get() = orderId
}
