package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Creates a [Cell.Right.Action.Counter] for use as a right element in cells.
 *
 * This composable function creates a counter that displays a numerical count with customizable
 * appearance.
 *
 * @param count The number to display in the counter.
 * @param appearance The appearance variant of the counter. Default is [CounterAppearance.Negative].
 * @param configuration Optional semantics configuration.
 * @return A [RightActionCounterImpl] with the configured counter.
 */
@Composable
public fun Cell.Right.Action.Counter.Companion.rememberRightActionCounter(
    count: Int,
    appearance: CounterAppearance = CounterAppearance.Negative,
    configuration: SemanticsConfiguration? = null,
): RightActionCounterImpl {
    // Built once per call site. The assignments below push a new count, appearance and semantics
    // into the state fields instead of creating another counter.
    val counter = remember {
        RightActionCounterImpl(
            count = count,
            appearance = appearance,
            configuration = configuration,
        )
    }

    counter.count = count
    counter.appearance = appearance
    counter.configuration = configuration
    // The return type is the implementation rather than the interface, so callers can also set its
    // fields directly.
    return counter
}
