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
