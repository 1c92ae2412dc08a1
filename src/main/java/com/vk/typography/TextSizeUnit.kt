/*
 * Unit in which a FontStyle size is stored and later applied.
 */
package com.vk.typography

enum class TextSizeUnit {
    SP,
    PX
}
