package com.vk.api.sdk

import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * Hears that the API answered for a deactivated user or failed on one, banned when a result
 * came with the error.
 */
interface UserDeactivationListener {
    fun onUserDeactivated(data: String, userId: UserId)

    fun onUserBanned(data: String, result: JSONObject?, userId: UserId, exception: Throwable?)
}
