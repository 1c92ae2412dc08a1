package exchange

import com.vk.auth.main.AccountsRepository
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import app.connect.SuperappBridgeRegistry
import io.reactivex.rxjava3.core.Observable

/** What the exchange tokens of this device's accounts say: the account they sign in as now. */
data class ExchangeTokenInfo(val account: Account?) {
    data class Account(
        val userId: UserId,
        val name: String,
        val avatar: String?,
        val profileType: AccountProfileType,
    )
}

/**
 * Loads [ExchangeTokenInfo] for exchange tokens through the auth API, and turns it into the stored
 * account entry.
 */
object ExchangeTokenInfoLoader {
    fun loadInfo(tokens: List<String>): Observable<ExchangeTokenInfo> =
        SuperappBridgeRegistry.ui().getAuthApi().getExchangeTokensInfo(tokens)

    fun ExchangeTokenInfo.toLoginData(
        userId: UserId,
        exchangeToken: String,
        isAccountActive: Boolean,
    ): AccountsRepository.UserEntry =
        AccountsRepository.UserEntry(
            userId = userId,
            displayName = account?.name.orEmpty(),
            avatar = account?.avatar,
            password = exchangeToken,
            isAccountActive = isAccountActive,
            profileType = account?.profileType ?: AccountProfileType.NORMAL,
        )
}
