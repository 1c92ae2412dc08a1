/*
 * Holds a counter shown next to a group header title and draws it as a VkCounter. Count,
 * appearance and semantics configuration live in Compose state seeded by the private constructor,
 * so Content recomposes whenever one of them is reassigned. Content is an extension on RowScope
 * and can only be called inside a row.
 */
package com.vk.core.compose.group.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkCounter
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.semanticsConfiguration

/**
 * Компонент заголовка с заголовком и счетчиком
 * внутренний класс для группы [GroupHeaderTitle]
 */
class GroupHeaderTitleAlongCounter private constructor(
    count: Int,
    appearance: CounterAppearance,
    configuration: SemanticsConfiguration?
) {

    companion object

    private var count by mutableStateOf(count)
    private var appearance by mutableStateOf(appearance)
    private var configuration by mutableStateOf(configuration)

    @Composable
    fun RowScope.Content(
        modifier: Modifier,
    ) {
        // The size is fixed to CounterSize.Small, so only the count, appearance and semantics vary
        // between uses.
        VkCounter(
            count = count,
            modifier = modifier.semanticsConfiguration(configuration),
            size = CounterSize.Small,
            appearance = appearance,
        )
    }
}
