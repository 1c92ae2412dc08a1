/*
 * Mixes the property name's hash with the owner id's hash into an Int store key; for example,
 * hashes 10 and 3 give 10*31+3 = 313.
 */
package state.store

import com.vk.core.extensions.id

internal object StateKeys {
    fun keyFor(property: String, activity: Any?): Int {
        var result = property.hashCode()
        result = result * 31 + activity.id.hashCode()

        return normalizeKey(result)
    }

    fun normalizeKey(key: Int): Int = key
}
