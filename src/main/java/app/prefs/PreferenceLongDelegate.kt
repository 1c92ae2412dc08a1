package app.prefs

import com.vk.core.preference.Preference
import app.delegate.PropertyDelegate
import kotlin.reflect.KProperty as PropertyRef

/**
 * Unlike the boolean delegate, defaultValue has no default and must be given.
 */
class PreferenceLongDelegate(
    val file: String,
    val key: String,
    val defaultValue: Long
) : PropertyDelegate<Any?, Long> {
    override fun getValue(thisRef: Any?, property: PropertyRef<*>): Long = Preference.getLong(file, key, defaultValue)

    override fun setValue(thisRef: Any?, property: PropertyRef<*>, value: Long) = Preference.putLong(file, key, value)
}
