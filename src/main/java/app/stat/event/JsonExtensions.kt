/*
 * Adds typed readers to Gson's JsonObject in two forms. The get variants convert the element
 * directly, assuming the key is present and holds a usable value. The opt variants first check for
 * absence or JSON null and only then convert. Both forms still fail on conversion when the value
 * is of the wrong kind.
 */
package app.stat.event

import com.google.gson.JsonObject

/**
 * Чтение значений из JsonObject. opt-версии возвращают null, если ключа нет
 * или значение равно JSON null
 */
fun JsonObject.getInt(key: String): Int {
    // A missing key makes get return null, so this call fails instead of falling back to a
    // default.
    return this.get(key).asInt
}

fun JsonObject.optInt(key: String): Int? {
    val tmp = this.get(key)
    return if (tmp == null || tmp.isJsonNull) {
        null
    } else {
        tmp.asInt
    }
}

fun JsonObject.getString(key: String): String {
    return this.get(key).asString
}

fun JsonObject.optString(key: String): String? {
    val tmp = this.get(key)
    return if (tmp == null || tmp.isJsonNull) {
        null
    } else {
        tmp.asString
    }
}

fun JsonObject.getBoolean(key: String): Boolean {
    return this.get(key).asBoolean
}

fun JsonObject.optBoolean(key: String): Boolean? {
    val tmp = this.get(key)
    return if (tmp == null || tmp.isJsonNull) {
        null
    } else {
        tmp.asBoolean
    }
}

fun JsonObject.optFloat(key: String): Float? {
    val tmp = this.get(key)
    return if (tmp == null || tmp.isJsonNull) {
        null
    } else {
        tmp.asFloat
    }
}

fun JsonObject.getLong(key: String): Long {
    return this.get(key).asLong
}

fun JsonObject.optLong(key: String): Long? {
    val tmp = this.get(key)
    return if (tmp == null || tmp.isJsonNull) {
        null
    } else {
        tmp.asLong
    }
}
