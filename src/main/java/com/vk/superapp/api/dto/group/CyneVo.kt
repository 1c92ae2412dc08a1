package com.vk.superapp.api.dto.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A community as a mini app sees it: its id, name, photo and member count.
 */
@Parcelize
data class CyneVo(
    val id: Long,
    val name: String,
    val photo: String,
    val membersCount: Int = 0,
    val isClosed: Boolean = false,
) : Parcelable {
    companion object {
        fun parse(json: JSONObject) = CyneVo(
            json.optLong("id"),
            json.optString("name"),
            json.optString("photo_200", json.optString("photo_100")),
            json.optInt("members_count"),
            json.optInt("is_closed") != 0,
        )
    }
}
