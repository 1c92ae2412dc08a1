package com.vk.tv.presentation.common.compose.components.focus

/**
 * Каждый вызов создаёт новый ключ, равный только самому себе.
 */
public fun rootFocusKey(): FocusKey = RootFocusKey()

public fun hashFocusKey(value: Int): FocusKey = HashFocusKey(value)

public fun stringFocusKey(value: String): FocusKey = StringFocusKey(value)

public fun combinedFocusKey(key1: FocusKey, key2: FocusKey): FocusKey {
    // Order matters: key2's hash goes first, so hashes 7 and 3 for key1 and key2 give "3_7".
    val combinedKeyValue = "${key2.hashCode()}_${key1.hashCode()}"
    return stringFocusKey(combinedKeyValue)
}

/**
 * The key functions above under the names that grid and block code call them by.
 */
object FocusKeys {

    fun intKey(value: Int): FocusKey = hashFocusKey(value)

    fun combinedKey(key1: FocusKey, key2: FocusKey): FocusKey = combinedFocusKey(key1, key2)
}

/**
 * Keys of items by index, merged with the key of the list or block that holds them.
 */
object FocusKeyFactory {

    fun fromIndex(index: Int): FocusKey = hashFocusKey(index)

    fun keyFor(index: Int): FocusKey = hashFocusKey(index)

    fun block(index: Int): FocusKey = hashFocusKey(index)

    fun create(index: Int): FocusKey = hashFocusKey(index)

    /** A new key, equal only to itself. */
    fun create(): FocusKey = rootFocusKey()

    /** A new key, equal only to itself, to merge item keys with. */
    fun newMergeKey(): FocusKey = rootFocusKey()

    fun merge(key1: FocusKey, key2: FocusKey): FocusKey = combinedFocusKey(key1, key2)

    fun combine(key1: FocusKey, key2: FocusKey): FocusKey = combinedFocusKey(key1, key2)
}
