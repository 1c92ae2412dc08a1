/*
 * Backs a Boolean property with a stored preference in file under key, reading on each access with
 * defaultValue as fallback. Both the owner and the property are ignored.
 */
package app.prefs

import com.vk.core.preference.Preference
import app.delegate.PropertyDelegate
import kotlin.reflect.KProperty

class PreferenceBooleanDelegate(
    val file: String,
    val key: String,
    val defaultValue: Boolean = false
) : PropertyDelegate<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = Preference.getBoolean(file, key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = Preference.putBoolean(file, key, value)
}
