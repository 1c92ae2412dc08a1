/*
 * An EmojiSpan over the given drawable, built with 2 as its second argument.
 */
package com.vk.emoji

class EmojiTwoColumnLayout(drawable: EmojiDrawable) : EmojiSpan(drawable, 2)
