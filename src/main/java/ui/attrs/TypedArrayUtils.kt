/*
 * Reads attributes that must be present in a TypedArray. Each getter first checks hasValue and
 * throws IllegalArgumentException when the index has no value, so the 0f fallback is not returned
 * for a missing attribute.
 */
package ui.attrs

import android.content.res.TypedArray

fun TypedArray.checkAttributeDefined(index: Int) {
    if (!hasValue(index)) {
        throw IllegalArgumentException("Attribute not defined in set.")
    }
}

fun TypedArray.getDimensionOrThrow(index: Int): Float {
    checkAttributeDefined(index)
    return getDimension(index, 0f)
}

fun TypedArray.getFloatOrThrow(index: Int): Float {
    checkAttributeDefined(index)
    return getFloat(index, 0f)
}
