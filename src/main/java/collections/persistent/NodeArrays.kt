/*
 * Builds new node arrays when key-value pairs or child nodes are inserted or removed, and each
 * helper allocates a fresh array. The short wrappers forward to the Copied versions, and
 * hashFragment picks the five hash bits used at a given shift.
 */
package collections.persistent

internal fun insertEntry(
    arr: Array<Any?>,
    index: Int,
    key: Any?,
    value: Any?
): Array<Any?> = insertEntryCopied(arr, index, key, value)

internal fun removeEntry(arr: Array<Any?>, keyIndex: Int): Array<Any?> =
    removeEntryCopied(arr, keyIndex)

internal fun removeKey(arr: Array<Any?>, keyIndex: Int): Array<Any?> =
    removeKeyCopied(arr, keyIndex)

internal fun replaceWithNode(
    arr: Array<Any?>,
    keyIndex: Int,
    bitpos: Int,
    node: TrieNode<*, *>
): Array<Any?> = replaceWithNodeCopied(arr, keyIndex, bitpos, node)

internal fun insertEntryInPlace(
    arr: Array<Any?>,
    index: Int,
    entryIndex: Int,
    key: Any?,
    value: Any?
): Array<Any?> = insertEntryInPlaceCopied(arr, index, entryIndex, key, value)

/**
 * Example: hash 677 with shift 5 gives 677 shr 5 = 21, and 21 and 31 = 21, so the result stays in
 * 0..31.
 */
internal fun hashFragment(hash: Int, shift: Int) = (hash shr shift) and 0x01f

internal fun <K, V> insertEntryCopied(
    arr: Array<Any?>,
    index: Int,
    key: K,
    value: V
): Array<Any?> {
    // Example: [a, b, c, d] with index 2 becomes [a, b, key, value, c, d].
    val result = arrayOfNulls<Any>(arr.size + 2)
    arr.copyInto(result, 0, 0, index)
    arr.copyInto(result, index + 2, index, arr.size)

    result[index] = key
    result[index + 1] = value

    return result
}

internal fun removeEntryCopied(
    arr: Array<Any?>,
    keyIndex: Int
): Array<Any?> {
    val result = arrayOfNulls<Any>(arr.size - 2)
    arr.copyInto(result, 0, 0, keyIndex)
    arr.copyInto(result, keyIndex, keyIndex + 2, arr.size)

    return result
}

internal fun removeKeyCopied(
    arr: Array<Any?>,
    keyIndex: Int
): Array<Any?> {
    val result = arrayOfNulls<Any>(arr.size - 1)
    arr.copyInto(result, 0, 0, keyIndex)
    arr.copyInto(result, keyIndex, keyIndex + 1, arr.size)

    return result
}

internal fun replaceWithNodeCopied(
    arr: Array<Any?>,
    keyIndex: Int,
    bitpos: Int,
    node: TrieNode<*, *>
): Array<Any?> {
    // Drops the pair at keyIndex and puts node just before the old bitpos, so the array shrinks by
    // one: [k0, v0, k1, v1, X] with keyIndex 0 and bitpos 4 gives [k1, v1, node, X].
    val result = arrayOfNulls<Any>(arr.size - 1)
    arr.copyInto(result, 0, 0, keyIndex)
    arr.copyInto(result, keyIndex, keyIndex + 2, bitpos)
    result[bitpos - 2] = node
    arr.copyInto(result, bitpos - 1, bitpos, arr.size)

    return result
}

internal fun <K, V> insertEntryInPlaceCopied(
    arr: Array<Any?>,
    index: Int,
    entryIndex: Int,
    key: K,
    value: V
): Array<Any?> {
    // Removes the slot at index and inserts the pair at entryIndex, which must not exceed index:
    // [a, b, N, x] with entryIndex 0 and index 2 gives [key, value, a, b, x].
    val result = arr.copyOf(arr.size + 1)
    result.copyInto(result, index + 2, index + 1, arr.size)
    result.copyInto(result, entryIndex + 2, entryIndex, index)

    result[entryIndex] = key
    result[entryIndex + 1] = value

    return result
}
