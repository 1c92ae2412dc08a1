/*
 * Maps extras to a Bundle; for any input it returns null.
 */
package app.mapping

import android.os.Bundle

class ExtrasMapper {
    fun toBundle(extras: Any?): Bundle? {
        return null
    }
}
