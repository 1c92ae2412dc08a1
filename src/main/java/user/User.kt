package user

import com.vk.dto.common.id.UserId

/**
 * A signed-in account as the ecosystem switcher shows it.
 */
data class User(val userId: UserId)
