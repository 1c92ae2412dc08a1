/*
 * Draws a button's counter item as a VkCounter whose size and colors follow the owning button's
 * state. Count and configuration are snapshot state, so rememberCounter can update them in place
 * on one remembered instance.
 */
package com.vk.core.compose.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkCounter
import com.vk.core.compose.component.defaults.ButtonColors
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.core.compose.component.defaults.VkCounterDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

internal class CounterImpl(
    count: Int,
    configuration: SemanticsConfiguration?,
) : Button2.Counter() {

    var count by mutableStateOf(count)

    var configuration by mutableStateOf(configuration)

    @Composable
    override fun Content(scope: RowScope, colors: ButtonColors, modifier: Modifier) {
        val button = this
        // Shadows the parameter, so VkCounter receives the modifier with the semantics
        // configuration added.
        val modifier = modifier.applyConfiguration(configuration)
        // Maps the button's size to the matching counter size.
        val buttonHasSome = VkButtonDefaults.counterSize(size = size)
        VkCounter(
            count = count,
            size = buttonHasSome,
            modifier = modifier,
            colors = VkCounterDefaults.colors(
                containerColor = colors.counterBackgroundColor(button.enabled).value,
                contentColor = colors.counterColor(button.enabled).value,
            )
        )
    }

}
