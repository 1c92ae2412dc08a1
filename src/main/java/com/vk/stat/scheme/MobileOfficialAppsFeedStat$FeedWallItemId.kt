package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

/**
 * ID записи в ленте
 *
 * @param ownerId Владелец записи
 * @param id ID записи
 */
data class `MobileOfficialAppsFeedStat$FeedWallItemId`(
    @c_2("owner_id")
    val ownerId: Long? = null,

    @c_2("id")
    val id: Int? = null
) {
    /**
     * ownerId is a Long while id is an Int; both may be null.
     */
    override fun toString(): String = "FeedWallItemId(ownerId=$ownerId, id=$id)"
}
