/*
 * Holds nullable profile fields and an optional app and user payload, and derives a display name
 * that skips blank name parts.
 */
package account

import com.vk.dto.common.id.UserId

/**
 * Class for details info about profile.
 */
data class ProfileShortInfo(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val photo200: String?,
    val email: String?,
    val userHash: String?,
    val payload: Payload?
) {

    /**
     * Full name profile
     */
    val fullName: String?
        get() = if (lastName.isNullOrBlank()) {
            // Example: firstName "Ann" and lastName " " give "Ann", and a blank first name here
            // gives null.
            firstName.takeUnless { it.isNullOrBlank() }
        } else {
            if (firstName.isNullOrBlank()) lastName else "$firstName $lastName"
        }

    data class Payload(
        val appId: Int,
        val userId: UserId
    ) {
        companion object
    }

    companion object
}
