/*
 * Persists one account's credentials in the "account" preferences store: save writes user id,
 * token, secret, token lifetime and creation time, each property reads its key back with a zero or
 * empty default, and clear wipes the whole store.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.core.extensions.clearAll
import com.vk.core.extensions.putInt
import com.vk.core.extensions.putLong
import com.vk.core.extensions.putString
import com.vk.core.preference.Preference
import com.vk.dto.common.id.UserId

class SharedPreferencesAccountStorage(context: Context, private val clock: () -> Long) :
    AccountStorage {

    private val prefs: SharedPreferences = Preference.getPreferences("account")

    override val profileType: AccountProfileType
        get() = AccountProfileType.a(prefs.getInt("profile_type", 0)) ?: AccountProfileType.NORMAL

    override val userId: UserId
        get() = UserId(prefs.getLong("user_id", 0L))

    override val accessToken: String
        get() = prefs.getString("access_token", "") as String

    override val expiresIn: Int
        get() = prefs.getInt("expires_in", 0)

    override val secret: String
        get() = prefs.getString("secret", "") as String

    override fun clear(fromChangeUser: Boolean, autologin: Boolean) {
        prefs.clearAll()
    }

    override val created: Long
        get() = prefs.getLong("created", 0)

    override fun save(
        userId: UserId,
        token: String,
        secret: String?,
        expiresIn: Int,
        created: Long
    ) {
        with(prefs) {
            putLong("user_id", userId.value)
            putString("access_token", token)
            // A null secret is stored as an empty string, so reading secret after save yields ""
            // rather than null.
            putString("secret", secret ?: "")
            putInt("expires_in", expiresIn)
            putLong("created", created)
        }
    }
}
