/*
 * Holds a user's id and optional contact details, with one shared blank instance.
 */
package app.session

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

data class UserData(
    val userId: UserId,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?,
    val avatar: String?,
    val profileType: AccountProfileType,
) {
    companion object {
        /**
         * Uses the default id, null for every optional field and the NORMAL profile type; empty
         * returns this same instance.
         */
        val EMPTY = UserData(
            userId = UserId.DEFAULT,
            firstName = null,
            lastName = null,
            email = null,
            phone = null,
            avatar = null,
            profileType = AccountProfileType.NORMAL
        )

        val empty: UserData get() = EMPTY
    }
}
