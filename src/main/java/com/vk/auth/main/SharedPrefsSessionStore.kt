/*
 * Keeps a short user profile in a private preferences file, one key per field. A boolean flag
 * records whether a profile was saved, so loading can tell a stored profile from none. Saving null
 * removes the flag and every field.
 */
package com.vk.auth.main

import account.ProfileShortInfo
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

open class SharedPrefsSessionStore(context: Context) : SessionStore {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("com.vk.superappkit.vkconnect", Context.MODE_PRIVATE)

    override fun saveUserInfo(profileInfo: ProfileShortInfo?) {
        // The androidx edit extension batches all puts or removes and applies them together when
        // the block ends.
        prefs.edit {
            if (profileInfo != null) {
                putBoolean("userInfoExists", true)
                putString("firstName", profileInfo.firstName)
                putString("lastName", profileInfo.lastName)
                putString("phone", profileInfo.phone)
                putString("photo200", profileInfo.photo200)
                putString("email", profileInfo.email)
            } else {
                remove("userInfoExists")
                remove("firstName")
                remove("lastName")
                remove("phone")
                remove("photo200")
                remove("email")
            }
        }
    }

    override fun loadUserInfo(): ProfileShortInfo? {
        // Without the flag this returns null even if stray field values remain; with it, any
        // missing field reads back as null.
        return if (prefs.getBoolean("userInfoExists", false)) {
            // The last two constructor arguments are always null here, so those fields are not
            // restored from storage.
            ProfileShortInfo(
                firstName = prefs.getString("firstName", null),
                lastName = prefs.getString("lastName", null),
                phone = prefs.getString("phone", null),
                photo200 = prefs.getString("photo200", null),
                email = prefs.getString("email", null),
                null,
                null
            )
        } else {
            null
        }
    }
}
