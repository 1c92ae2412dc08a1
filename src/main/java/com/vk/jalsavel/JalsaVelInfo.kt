package com.vk.jalsavel

import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * A signed-in account that another app on the device offers for silent login: the user, the
 * silent token with its uuid and expiry, and what is shown of the user.
 */
@Parcelize
data class JalsaVelInfo(
    val userId: UserId,
    val uuid: String,
    val token: String,
    val expireTime: Long,
    val firstName: String,
    val photo50: String?,
    val photo100: String?,
    val photo200: String?,
    val lastName: String,
    val phone: String?,
    val serviceName: String? = null,
    /** The token is an access token already, not a silent token to exchange. */
    val isAccessToken: Boolean = false,
) : Parcelable {
    companion object {
        /**
         * An account of this device's own store: its exchange token stands as the token, with no
         * uuid or expiry; its one photo stands for every size.
         */
        fun create(userId: UserId, token: String, firstName: String, photo: String?): JalsaVelInfo =
            JalsaVelInfo(userId, "", token, 0L, firstName, photo, photo, photo, "", null)
    }
}
