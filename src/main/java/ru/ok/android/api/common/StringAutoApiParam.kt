/*
 * Writes a named string parameter to JSON, leaving out both name and value when the value is null
 * or empty.
 */
package ru.ok.android.api.common

import ru.ok.android.api.core.AutoApiParam
import ru.ok.android.api.json.JsonWriter
import java.io.IOException

class StringAutoApiParam(name: String, val value: String?) : AutoApiParam(name) {

    @Throws(IOException::class)
    override fun write(w: JsonWriter) {
        if (!value.isNullOrEmpty()) {
            w.name(name)
            w.value(value)
        }
    }
}
