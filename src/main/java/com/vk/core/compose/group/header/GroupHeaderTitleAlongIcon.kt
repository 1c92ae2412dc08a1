/*
 * Holds an icon shown next to a group header title and draws it through Icon at a fixed size.
 * Painter, tint, description and semantics configuration are Compose state seeded by the private
 * constructor, so Content recomposes when any of them is reassigned. Content extends RowScope and
 * therefore runs only inside a row.
 */
package com.vk.core.compose.group.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.semanticsConfiguration
import app.ui.defaults.GroupHeaderDefaults

/**
 * Компонент заголовка с заголовком и иконкой
 * внутренний класс для группы [GroupHeaderTitle]
 */
class GroupHeaderTitleAlongIcon private constructor(
    painter: Painter,
    tint: Color,
    contentDescription: String?,
    configuration: SemanticsConfiguration?
) {
    companion object

    private var painter by mutableStateOf(painter)
    private var tint by mutableStateOf(tint)
    private var contentDescription by mutableStateOf(contentDescription)
    private var configuration by mutableStateOf(configuration)

    @Composable
    fun RowScope.Content(
        modifier: Modifier,
    ) {
        // The caller's modifier comes first, then the semantics configuration, then titleIconSize.
        // A null contentDescription leaves the icon without a spoken label.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier
                .semanticsConfiguration(configuration)
                .size(GroupHeaderDefaults.titleIconSize),
            tint = tint
        )
    }
}
