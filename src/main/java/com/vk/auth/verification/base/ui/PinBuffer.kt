package com.vk.auth.verification.base.ui

/**
 * Holds one nullable character per PIN field, with null marking an empty slot. Accessors reject
 * out-of-range positions with IllegalArgumentException, while hasCharAt just returns false.
 */
internal class PinBuffer(size: Int) {
    val chars: Array<Char?> = arrayOfNulls(size)

    fun fillFrom(s: String, position: Int) {
        // There is no range check here, so a 3-character string at position 4 of size 6 throws
        // ArrayIndexOutOfBoundsException.
        repeat(s.length) { i ->
            chars[i + position] = s[i]
        }
    }

    fun isValidPosition(position: Int): Boolean {
        return position in chars.indices
    }

    fun hasCharAt(position: Int): Boolean {
        return isValidPosition(position) && chars[position] != null
    }

    fun getCharAt(position: Int): Char? {
        checkPosition(position)

        return chars[position]
    }

    fun clearAt(position: Int) {
        checkPosition(position)

        chars[position] = null
    }

    fun setCharAt(position: Int, value: Char) {
        checkPosition(position)

        chars[position] = value
    }

    private fun checkPosition(position: Int) {
        require(isValidPosition(position)) {
            "Passed position goes beyond text boundaries: position = $position"
        }
    }

    override fun toString(): String {
        // Gaps are dropped, so the slots '1', null, '3' give "13".
        return chars.filterNotNull().joinToString(separator = "")
    }
}
