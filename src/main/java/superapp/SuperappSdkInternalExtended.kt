package superapp

import app.participants.ParticipantModel

/**
 * The super-app SDK's account list: the sessions signed in on this device, as the multi-account
 * code last reported them.
 */
object SuperappSdkInternalExtended {

    private val accountsStore = AccountsStore()

    fun getAccountsStore(): AccountsStore = accountsStore

    class AccountsStore {
        @Volatile
        private var accounts: List<ParticipantModel.Participant> = emptyList()

        fun updateAccounts(sessions: List<ParticipantModel.Participant>) {
            accounts = sessions.toList()
        }
    }
}
