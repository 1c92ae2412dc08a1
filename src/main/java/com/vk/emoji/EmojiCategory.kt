/*
 * Holds a named category of emoji as rows of strings.
 */
package com.vk.emoji

class EmojiCategory
constructor(
    val name: String,
    val table: Array<Array<String>>
)
