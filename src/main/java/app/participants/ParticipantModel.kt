package app.participants

import app.accounts.AuthToken
import app.accounts.ParticipantAccount
import com.vk.dto.common.id.UserId

/**
 * One entry of the session list. A participant is a signed-in account with its token; a
 * placeholder participant is a related account that is listed under the master one.
 */
sealed class ParticipantModel {

    /**
     * Compared by token and account, so an entry with unchanged values equals the stored one.
     */
    open class Participant(
        val token: AuthToken,
        val account: ParticipantAccount,
    ) : ParticipantModel() {

        fun copy(token: AuthToken = this.token, account: ParticipantAccount = this.account): Participant =
            Participant(token, account)

        override fun equals(other: Any?): Boolean =
            other is Participant && other.javaClass == javaClass && token == other.token && account == other.account

        override fun hashCode(): Int = 31 * token.hashCode() + account.hashCode()

        class PlaceholderParticipant(
            token: AuthToken,
            account: ParticipantAccount,
        ) : Participant(token, account) {
            val userId: UserId
                get() = account.userId
        }
    }
}
