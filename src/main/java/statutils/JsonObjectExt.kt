package statutils

import com.google.gson.JsonObject

/**
 * Readers of stat items stored as Gson JSON objects. The plain getters expect the member to be
 * present; getStringOrNull answers null for a missing or JSON-null member.
 */
fun JsonObject.getString(name: String): String = get(name).asString

fun JsonObject.getStringOrNull(name: String): String? {
    val element = get(name)
    return if (element == null || element.isJsonNull) null else element.asString
}

fun JsonObject.getInt(name: String): Int = get(name).asInt

fun JsonObject.getLong(name: String): Long = get(name).asLong

fun JsonObject.getIntOrNull(name: String): Int? {
    val element = get(name)
    return if (element == null || element.isJsonNull) null else element.asInt
}
