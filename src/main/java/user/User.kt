package user

import com.vk.dto.common.id.UserId
import com.vk.superapp.multiaccount.api.AgeGroup

/**
 * A signed-in account as the ecosystem switcher shows it; [Active] is the one whose session is
 * the current one.
 */
open class User(
    val userId: UserId,
    val profile: Profile = Profile(),
    private val account: Account = Account(userId),
) {
    fun account(): Account = account

    class Active(userId: UserId, profile: Profile = Profile(), account: Account = Account(userId)) :
        User(userId, profile, account)

    /** The account's security facts; a missing one is null. */
    class Account(
        private val userId: UserId,
        private val securityStatus: Int? = null,
        private val devicesCount: Int? = null,
        private val profileSecretSet: Boolean? = null,
        private val profileSecretChecked: Boolean? = null,
    ) {
        fun userId(): UserId = userId
        fun securityStatus(): Int? = securityStatus
        fun devicesCount(): Int? = devicesCount
        fun isProfileSecretSet(): Boolean? = profileSecretSet
        fun isProfileSecretChecked(): Boolean? = profileSecretChecked
    }

    /** What the switcher's plate shows of the account. */
    data class Profile(
        val firstName: String = "",
        val lastName: String? = null,
        val isShortName: Boolean = false,
        val nameFormat: NameFormat = NameFormat(),
        val securityStatus: Int? = null,
        val isAgeGroupVisible: Boolean = false,
        val ageGroup: AgeGroup = AgeGroup.NO_AGE_GROUP,
        val phone: String? = null,
        val fallbackPhone: String = "",
        val isVerified: Boolean? = null,
        val isService: Boolean? = null,
    ) {
        val name: String
            get() = listOfNotNull(firstName, lastName).joinToString(" ").trim()
    }

    /** How a short name is written: [style] is handed to the name formatter. */
    data class NameFormat(val style: Int = 0)
}
