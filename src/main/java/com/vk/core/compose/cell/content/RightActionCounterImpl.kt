/*
 * Draws a medium-size VkCounter from a count, appearance and semantics held in Compose state, so
 * writing a field recomposes the counter instead of requiring a new object.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkCounter as VkCounterWithAppearance
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

class RightActionCounterImpl(
    count: Int,
    appearance: CounterAppearance,
    configuration: SemanticsConfiguration?,
) : Cell.Right.Action.Counter {

    /**
     * The count is not range-checked here; the value goes straight to VkCounter.
     */
    var count: Int by mutableStateOf(count)

    var appearance: CounterAppearance by mutableStateOf(appearance)

    /**
     * A null configuration is passed to applyConfiguration as it is.
     */
    var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // Size is fixed at CounterSize.Medium; only count, appearance and semantics vary per
        // instance.
        VkCounterWithAppearance(
            count = count,
            size = CounterSize.Medium,
            appearance = appearance,
            modifier = modifier.applyConfiguration(configuration),
        )
    }
}
