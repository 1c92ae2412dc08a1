package accounts

import com.vk.dto.common.id.UserId

/**
 * The accounts signed in on this device.
 */
interface AccountRepository {
    /** The ids of the signed-in profiles, the current one among them. */
    fun getProfiles(): List<UserId>
}
