/*
 * Holds one SharedPreferences handle set by the first init call; before init, writes do nothing
 * and reads return empty or default values.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.vk.core.preference.Preference

/**
 * А это мы запилили класс для хранения параметров.
 */
object PrefsStore {

    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        if (prefs == null) {
            prefs = Preference.getPrefs("analytics")
        }
    }

    @JvmStatic
    fun putString(key: String?, value: String?) {
        if (!TextUtils.isEmpty(key)) {
            prefs?.edit()?.putString(key, value)?.apply()
        }
    }

    @JvmStatic
    fun getString(key: String?): String {
        // A null or empty key, or a key with nothing stored, also yields an empty string.
        return if (!TextUtils.isEmpty(key) && prefs != null) prefs?.getString(key, "") ?: "" else ""
    }

    @JvmStatic
    fun getLong(key: String?, defValue: Long): Long {
        var value = defValue
        try {
            // An exception during the read, such as a value stored under another type, leaves
            // defValue.
            value = prefs?.getLong(key, defValue) ?: defValue
        } catch (_: Exception) {
        }
        return value
    }
}
