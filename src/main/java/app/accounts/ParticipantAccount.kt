package app.accounts

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * The account a session belongs to.
 */
data class ParticipantAccount(
    val userId: UserId,
    val profileType: AccountProfileType,
)
