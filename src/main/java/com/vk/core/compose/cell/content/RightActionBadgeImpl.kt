/*
 * Draws a badge in a cell's right action slot. Appearance and semantics sit in Compose mutable
 * state seeded from the constructor. Content reads them through the getters, so calling a setter
 * recomposes the badge with the new value.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.badge
import com.vk.core.compose.component.defaults.BadgeAppearance
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

class RightActionBadgeImpl(appearance: BadgeAppearance, semantics: SemanticsConfiguration?) : Cell.Right.Action.Badge {

    private val appearance = mutableStateOf(appearance)
    private val semantics = mutableStateOf(semantics)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // The semantics configuration is applied to the caller's modifier before it is handed to
        // the badge.
        badge(
            modifier = modifier.applyConfiguration(getSemantics()),
            appearance = getAppearance()
        )
    }

    fun getAppearance(): BadgeAppearance = appearance.value
    fun getSemantics(): SemanticsConfiguration? = semantics.value

    fun setAppearance(appearance: BadgeAppearance) {
        this.appearance.value = appearance
    }

    fun setSemantics(semantics: SemanticsConfiguration?) {
        this.semantics.value = semantics
    }
}
