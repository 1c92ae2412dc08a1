/*
 * Stand-in for the OK API SDK's ru.ok.android.api.json.JsonWriter (not served by Maven Central): writes request
 * parameters as JSON names and values.
 */
package ru.ok.android.api.json

import java.io.IOException

interface JsonWriter {
    @Throws(IOException::class)
    fun name(name: String): JsonWriter

    @Throws(IOException::class)
    fun value(value: String?): JsonWriter
}
