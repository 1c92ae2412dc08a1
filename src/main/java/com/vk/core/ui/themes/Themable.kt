/*
 * Implemented by components that can re-apply the current theme; the default does nothing.
 */
package com.vk.core.ui.themes

interface Themable {
    fun applyTheme() {}
}
