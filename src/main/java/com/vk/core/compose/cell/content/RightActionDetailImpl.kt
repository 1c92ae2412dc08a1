/*
 * Draws the right action of a cell as text in the medium body style and secondary text color, with
 * optional semantics applied to its modifier. The label and semantics are Compose state, so
 * updating them on a kept instance recomposes the text.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkText
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

internal class RightActionDetailImpl(
    label: String,
    semantics: SemanticsConfiguration?,
) : Cell.Right.RightAction.RightActionDetail {
    /**
     * Non-null here, unlike the close addon's label, so the text always has a value to show.
     */
    var label by mutableStateOf(label)
    var semantics by mutableStateOf(semantics)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        VkText(
            text = label,
            style = VkTheme.typography.bodyMedium,
            color = VkTheme.colors.text.secondary,
            modifier = modifier.applyConfiguration(semantics),
        )
    }
}
