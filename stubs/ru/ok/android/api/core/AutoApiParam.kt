/*
 * Stand-in for the OK API SDK's ru.ok.android.api.core.AutoApiParam (not served by Maven Central): a named request
 * parameter that writes itself.
 */
package ru.ok.android.api.core

import ru.ok.android.api.json.JsonWriter
import java.io.IOException

abstract class AutoApiParam(val name: String) {
    @Throws(IOException::class)
    abstract fun write(w: JsonWriter)
}
