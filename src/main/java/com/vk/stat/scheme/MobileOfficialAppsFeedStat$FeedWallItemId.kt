package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * ID записи в ленте
 *
 * @param ownerId Владелец записи
 * @param id ID записи
 */
data class `MobileOfficialAppsFeedStat$FeedWallItemId`(
    @SerializedName("owner_id")
    val ownerId: Long? = null,

    @SerializedName("id")
    val id: Int? = null
) {
    /**
     * ownerId is a Long while id is an Int; both may be null.
     */
    override fun toString(): String = "FeedWallItemId(ownerId=$ownerId, id=$id)"
}
