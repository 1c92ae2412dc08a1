package app.api.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthModel
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable

/**
 * What is stored of an account after its sign-in: its name, avatar, exchange token and profile
 * type, with the other accounts ([additionalDataItems]) that came with it.
 */
data class VkAuthExchangeLoginData(
    val name: String,
    val avatar: String?,
    val exchangeToken: String,
    val profileType: AccountProfileType,
    val additionalDataItems: List<Item> = emptyList(),
) {
    data class Item(
        val userId: UserId,
        val name: String,
        val avatar: String?,
        val exchangeToken: String,
        val profileType: AccountProfileType,
    )

    companion object {
        /** Nothing to store. */
        val empty = VkAuthExchangeLoginData("", null, "", AccountProfileType.NORMAL)
    }
}

/** The login data of the user of [authResult], from the profile the auth model fetches. */
fun AuthModel.loadLoginData(authResult: AuthResult): Observable<VkAuthExchangeLoginData> =
    fetchProfile(authResult).map { profile ->
        VkAuthExchangeLoginData(profile.fullName, profile.avatar, "", authResult.target.accountProfileType)
    }
