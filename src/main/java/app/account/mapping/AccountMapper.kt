/*
 * Turns store entries into Account objects, and either form into AppAccessToken session records.
 * Lists are mapped one element at a time. A token keeps only uid, auth token, phone, level and
 * creation time, so name, access token and avatar are dropped.
 */
package app.account.mapping

import com.vk.auth.accountmanager.Account
import com.vk.auth.accountmanager.AccountStore
import tokens.AppAccessToken

/**
 * Converts [AccountStore.AccountEntry] and [Account] to [Account] and [AppAccessToken].
 */
object AccountMapper {
    /**
     * The arguments are positional, so their order must match the Account constructor. Swapping
     * two fields of the same type would still compile but would mix up the values.
     */
    fun toAccount(account: AccountStore.AccountEntry): Account = with(account) {
        Account(
            uid,
            name,
            authToken,
            phone,
            level,
            accessToken,
            createTime,
            avatar
        )
    }

    /**
     * Order and size are preserved, and an empty list gives an empty list.
     */
    fun toAccountList(list: List<AccountStore.AccountEntry>): List<Account> = list.map(::toAccount)

    fun toSessionInfoListFromEntries(list: List<AccountStore.AccountEntry>): List<AppAccessToken> =
        list.map(::toSessionInfoFromEntry)

    fun toSessionInfo(account: Account): AppAccessToken = with(account) {
        AppAccessToken(
            uid,
            authToken,
            phone,
            level,
            createTime
        )
    }

    fun toSessionInfoFromEntry(entry: AccountStore.AccountEntry): AppAccessToken = with(entry) {
        AppAccessToken(
            uid,
            authToken,
            phone,
            level,
            createTime
        )
    }

    fun toSessionInfoList(list: List<Account>): List<AppAccessToken> = list.map(::toSessionInfo)
}
