/*
 * Persists a TvAccount as flat fields in the im_account_info preferences, one key per field, and
 * rebuilds it with defaults for absent keys. The image is kept as a single 400x400 URL and the
 * profile type as its enum ordinal.
 */
package tv.account

import com.vk.bridges.ProfileType
import com.vk.core.extensions.clear
import com.vk.core.preference.Preference
import com.vk.core.util.delegate.StorageDelegate
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.account.TvAccount

internal class TvAccountStorage : StorageDelegate<TvAccount>() {

    /**
     * Opened lazily, so creating the storage touches no preferences.
     */
    private val prefs by lazy {
        Preference.getPreferences("im_account_info")
    }

    override fun clear() {
        clear(prefs)
    }

    override fun read(): TvAccount {
        // The profile type is looked up by stored ordinal, so reordering ProfileType entries
        // changes what saved data maps to, and an ordinal past the end throws.
        return TvAccount(
            id = readUid(),
            firstName = prefs.getString("firstName", "DELETED"),
            lastName = prefs.getString("lastName", "DELETED"),
            image = TvImageFactory.fromUrl(TvUrl(prefs.getString("image", "").orEmpty())),
            sex = prefs.getInt("sex", 0),
            birthDate = prefs.getString("birthDate", ""),
            mobilePhone = prefs.getString("mobilePhone", "").orEmpty(),
            profileType = ProfileType.entries[prefs.getInt("profileType", 0)],
            ageMark = prefs.getInt("ageMark", 0),
            ageGroup = prefs.getInt("ageGroup", 0),
            isDeleted = prefs.getBoolean("deactivated", false)
        )
    }

    /**
     * getLong throws ClassCastException when uid was saved as an Int, so it is reread with getInt
     * and widened.
     */
    private fun readUid(): Long {
        return try {
            prefs.getLong("uid", 0L)
        } catch (e: ClassCastException) {
            // read legacy val
            prefs.getInt("uid", 0).toLong()
        }
    }

    override fun write(account: TvAccount) {
        prefs
            .edit()
            .putLong("uid", account.id)
            .putString("firstName", account.firstName)
            .putString("lastName", account.lastName)
            .putString("image", account.image.urlFor(TvSize.of(400, 400)).url)
            .putInt("sex", account.sex)
            .putString("birthDate", account.birthDate)
            .putString("mobilePhone", account.mobilePhone)
            .putInt("profileType", account.profileType.ordinal)
            .putInt("ageMark", account.ageMark)
            .putInt("ageGroup", account.ageGroup)
            .putBoolean("deactivated", account.isDeleted)
            .apply()
    }
}
