package com.vk.superapp.api.dto.app

import com.vk.dto.common.im.ImageList

/**
 * A mini app's subscription as its sheets show it: the item, its price per period, when it ends and
 * its picture. A null itemId is sent as an empty string.
 */
class WebSubscriptionInfo(
    val id: Int,
    val itemId: String?,
    val title: String,
    val price: Int,
    val period: Int,
    val expireTime: Long,
    val photo: ImageList?,
) {
    val subscriptionId: Int
        get() = id
}
