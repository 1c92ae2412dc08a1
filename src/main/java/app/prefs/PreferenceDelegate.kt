/*
 * A Boolean property delegate that reads and writes key in the named preferences through
 * Preference. It passes defaultValue, which is false unless given, to each read and ignores
 * thisRef and property.
 */
package app.prefs

import com.vk.core.preference.Preference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate(val prefsName: String, val key: String, val defaultValue: Boolean = false) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return Preference.getBoolean(prefsName, key, defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        Preference.putBoolean(prefsName, key, value)
    }
}
