/*
 * Keeps the account session in the preference store named "account", one key per field; each
 * getter reads the store on every access, so values reflect the last save or clear.
 */
package app.auth

import android.content.Context
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.core.extensions.clearPrefs
import com.vk.core.extensions.putValue
import com.vk.core.preference.Preference
import com.vk.dto.common.id.UserId

class AccountStorageImpl(
	context: Context,
	private val userIdProvider: () -> Long
) : AccountStorage {

	private val prefs = Preference.getPreferences("account")

	override fun save(
		userId: UserId,
		accessToken: String,
		secret: String?,
		expiresIn: Int,
		created: Long
	) {
		prefs.putValue("user_id", userId.value)
		prefs.putValue("access_token", accessToken)
		// A null secret is stored as an empty string, so secret reads back "" both after a null
		// save and when nothing was saved.
		prefs.putValue("secret", secret ?: "")
		prefs.putValue("expires_in", expiresIn)
		prefs.putValue("created", created)
	}

	override val userId: UserId
		get() = UserId(prefs.getLong("user_id", 0))

	override val accessToken: String
		get() = prefs.getString("access_token", "") as String

	override val expiresIn: Int
		get() = prefs.getInt("expires_in", 0)

	override val secret: String
		get() = prefs.getString("secret", "") as String

	override val profileType: AccountProfileType?
		get() = (prefs.getInt("profile_type", 0)).let {
			AccountProfileType.entries.getOrNull(
				it
			) ?: AccountProfileType.NORMAL
		}


	override val created: Long
		get() = prefs.getLong("created", 0)

	override fun clear(force: Boolean, notify: Boolean) {
		// Every call goes to clearPrefs, whatever force and notify are.
		prefs.clearPrefs()
	}

}
