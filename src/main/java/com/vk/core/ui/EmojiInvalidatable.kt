/*
 * Marks views that can redraw their emoji on request.
 */
package com.vk.core.ui

interface EmojiInvalidatable {
    fun invalidateEmoji()
}
