/*
 * Holds one code's characters in fixed slots, so a single digit can be written or cleared by index
 * while gaps stay empty.
 */
package com.vk.auth.verification.base.ui

/**
 * Fixed-size buffer of code characters; an empty position holds null.
 */
internal class CodeBuffer(size: Int) {
    private val chars: Array<Char?> = arrayOfNulls(size)

    /**
     * Writes text into consecutive slots starting at position, with no boundary check, so text
     * running past the end throws an array index exception.
     */
    fun insertText(text: String, position: Int) {
        for ((i, char) in text.withIndex()) {
            chars[i + position] = char
        }
    }

    fun getCharAt(position: Int): Char? {
        checkPosition(position)
        return chars[position]
    }

    fun hasCharAt(position: Int): Boolean {
        // The range check comes first and short-circuits, so an invalid position returns false
        // instead of failing in checkPosition.
        return isValidPosition(position) && getCharAt(position) != null
    }

    fun isValidPosition(position: Int): Boolean {
        return position in 0..chars.lastIndex
    }

    fun clearAt(position: Int) {
        checkPosition(position)
        chars[position] = null
    }

    fun setCharAt(position: Int, char: Char) {
        checkPosition(position)
        chars[position] = char
    }

    private fun checkPosition(position: Int) {
        require(isValidPosition(position)) { "Passed position goes beyond text boundaries: position = $position" }
    }

    /**
     * Empty slots are skipped, so gaps collapse: slots '1', null, '3' give "13".
     */
    override fun toString(): String = chars.filterNotNull().joinToString("")
}
