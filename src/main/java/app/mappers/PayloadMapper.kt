/*
 * Turns a payload of any type into an Android Bundle; the body returns null for every payload.
 */
package app.mappers

import android.os.Bundle

class PayloadMapper {
    fun toBundle(payload: Any?): Bundle? = null
}
