/*
 * Remembers one switch addon per call site with no keys, then writes all four arguments into it on
 * every recomposition.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun Cell.Right.RightAction.RightActionSwitch.Companion.remember(
    checked: Boolean,
    onCheckedChange: (() -> Unit)? = null,
    enabled: Boolean = true,
    semantics: SemanticsConfiguration? = null,
): Cell.Right.RightAction.RightActionSwitch {
    return remember {
        RightActionSwitchImpl(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            semantics = semantics,
        )
    }.apply {
        // Rewritten each time, so the shown state follows the caller's value rather than any
        // toggle kept inside the instance.
        this.checked = checked
        this.onCheckedChange = onCheckedChange
        this.enabled = enabled
        this.semantics = semantics
    }
}
