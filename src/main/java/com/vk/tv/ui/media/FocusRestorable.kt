/*
 * Lets a screen put keyboard or D-pad focus back on its own views when asked.
 */
package com.vk.tv.ui.media

interface FocusRestorable {
    fun restoreFocus()
}
