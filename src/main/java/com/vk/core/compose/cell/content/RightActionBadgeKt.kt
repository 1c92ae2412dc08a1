/*
 * Keeps one badge per call site across recompositions and pushes the latest appearance and
 * semantics into it on each pass.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.component.defaults.BadgeAppearance
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
public fun Cell.Right.Action.Badge.Companion.rememberRightActionBadge(
    appearance: BadgeAppearance,
    configuration: SemanticsConfiguration? = null,
): Cell.Right.Action.Badge {
    // Constructor arguments apply only on first composition; later values arrive through the
    // setters below.
    val badge = remember {
        RightActionBadgeImpl(
            appearance = appearance,
            semantics = configuration,
        )
    }
    badge.setAppearance(appearance)
    badge.setSemantics(configuration)
    return badge
}
