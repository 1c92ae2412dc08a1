package app.entity

import com.vk.dto.common.VerifyInfo

/**
 * A user as the messenger's search and chat invitations show it: screen name, whether the user
 * is blocked, and the verification badge.
 */
interface UserBase {
    val screenName: String
    val isBlocked: Boolean
    val verifyInfo: VerifyInfo
}
