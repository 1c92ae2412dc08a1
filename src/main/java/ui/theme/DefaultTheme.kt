/*
 * Themable implementation that declares no members of its own.
 */
package ui.theme

import com.vk.core.ui.themes.Themable

class DefaultTheme : Themable
