package accounts

import com.vk.tv.domain.model.account.TvAccount

/**
 * Builds the kids-mode form of an account: the same account with itself as its parent.
 */
object AccountFactory {

    fun asChildAccount(account: TvAccount): TvAccount = account.copy(parent = account)
}
