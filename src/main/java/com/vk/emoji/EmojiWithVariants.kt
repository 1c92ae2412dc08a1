/*
 * A base emoji with its optional variant grid; null means no variants.
 */
package com.vk.emoji

class EmojiWithVariants(val emoji: String, val variants: Array<Array<String>>?)
