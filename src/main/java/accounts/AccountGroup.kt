/*
 * Gathers other AccountStore instances into one list, appended in iteration order by addAll.
 */
package accounts

internal class AccountGroup: AccountStore {
    private val accounts = mutableListOf<AccountStore>()

    fun addAll(accounts: Iterable<AccountStore>) {
        this.accounts.addAll(accounts)
    }

}
