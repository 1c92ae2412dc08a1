/*
 * Converts a nullable JSONArray into lists, arrays and maps, returning null when the array itself
 * is null. The object-based converters skip elements that aren't JSONObjects, while toIntList and
 * toLongList read every index, so an element that can't be coerced throws JSONException.
 */
package com.vk.core.extensions

import org.json.JSONArray
import org.json.JSONObject

inline fun <T : Any> JSONArray?.mapJsonObjects(block: (JSONObject) -> T): ArrayList<T>? {
    return this?.let {
        // Capacity is the full length, so the result may end up shorter when elements are skipped.
        val list = ArrayList<T>(length())
        for (i in 0 until length()) {
            val obj = optJSONObject(i) ?: continue
            val element = block(obj)
            list.add(element)
        }
        list
    }
}

fun JSONArray?.toStringList(): ArrayList<String>? {
    return this?.let {
        val list = ArrayList<String>()
        for (i in 0 until length()) {
            get(i)?.toString()
                ?.let { list.add(it) }
        }
        list
    }
}

fun JSONArray?.toStringArray(): Array<String>? {
    return this?.let { Array(length()) { getString(it) } }
}

inline fun <K : Any, T : Any> JSONArray?.toMapByKey(block: (JSONObject) -> T, idSelector: (T) -> K): Map<K, T>? {
    return this?.let {
        val map = HashMap<K, T>()
        for (i in 0 until length()) {
            val obj = optJSONObject(i) ?: continue
            val element = block(obj)
            // Later elements overwrite earlier ones with the same key, e.g. ids 1, 2, 1 give two
            // entries and the second id-1 element wins.
            map[idSelector(element)] = element
        }
        map
    }
}

fun JSONArray?.toIntList(): ArrayList<Int>? {
    return this?.let {
        val integers = ArrayList<Int>(length())
        for (i in 0 until length()) {
            integers.add(getInt(i))
        }
        integers
    }
}

fun JSONArray?.toLongList(): ArrayList<Long>? {
    return this?.let {
        val longs = ArrayList<Long>(length())
        for (i in 0 until length()) {
            longs.add(getLong(i))
        }
        longs
    }
}

inline fun <K, V> JSONArray.toPairMap(crossinline mapKT: (JSONObject) -> Pair<K, V>): Map<K, V> {
    val mutableMap = mutableMapOf<K, V>()
    for (i in 0 until length()) {
        // Non-object elements are skipped before the mapper runs, and duplicate keys keep the last
        // pair.
        val jsonObject = (get(i) as? JSONObject) ?: continue
        // An entry that fails to map is skipped
        try {
            val pair = mapKT(jsonObject)
            mutableMap[pair.first] = pair.second
        } catch (ignored: Throwable) {
        }
    }

    // Returns a read-only copy rather than the mutable map.
    return mutableMap.toMap()
}

/**
 * A null array gives null; elements that aren't of type T are skipped.
 */
inline fun <reified T> JSONArray?.toListOrNull(): List<T>? {
    return this?.let {
        val list = ArrayList<T>(length())
        for (i in 0 until length()) {
            (opt(i) as? T)?.let { list.add(it) }
        }
        list
    }
}
