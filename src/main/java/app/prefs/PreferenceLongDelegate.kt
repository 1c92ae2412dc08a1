/*
 * Backs a Long property with a stored preference in file under key, reading on each access with
 * defaultValue as fallback. Both the owner and the property are ignored.
 */
package app.prefs

import com.vk.core.preference.Preference
import app.delegate.PropertyDelegate
import kotlin.reflect.KProperty

class PreferenceLongDelegate(
    val file: String,
    val key: String,
    val defaultValue: Long
) : PropertyDelegate<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long = Preference.getLong(file, key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = Preference.putLong(file, key, value)
}
