/*
 * Membership check for the two special theme attribute ids.
 */
package com.vk.core.ui.themes

import themeattrs.ThemeAttrs

internal object SpecialThemeIds {
    private val specialIds: HashSet<Int> = hashSetOf(
        ThemeAttrs.primarySpecialAttr, ThemeAttrs.secondarySpecialAttr
    )

    fun contains(id: Int) = specialIds.contains(id)
}
