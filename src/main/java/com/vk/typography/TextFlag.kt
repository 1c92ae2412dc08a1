package com.vk.typography

/**
 * Flags are bit masks tested with `and`, so several can be OR-ed into one Int.
 */
enum class TextFlag(val flag: Int) {
    /**
     * Не менять размер шрифта
     */
    DO_NOT_CHANGE_SIZE(1 shl 1)
}
