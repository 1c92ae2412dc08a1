/*
 * Contract for one account's session: save stores id, token, secret, expiry and creation time, the
 * properties read them back, and clear removes them.
 */
package app.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

interface AccountStorage {

    fun save(
        userId: UserId,
        accessToken: String,
        secret: String?,
        expiresIn: Int,
        created: Long
    )

    val userId: UserId

    val accessToken: String

    val expiresIn: Int

    val secret: String

    val profileType: AccountProfileType?

    val created: Long

    fun clear(force: Boolean, notify: Boolean = true)

}
