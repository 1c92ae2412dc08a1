/*
 * Holds the painter, tint, content description and optional semantics configuration for a group
 * header icon, and draws them as a Material Icon at a fixed size. The composable factory remembers
 * one instance per call site and writes the latest arguments into it on every call. Because each
 * value lives in Compose state, Content reads it there and recomposes when a value changes.
 */
package com.vk.core.compose.group.header

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.ui.defaults.GroupHeaderDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

public interface GroupHeaderIcon {
    @Composable
    public fun Content(modifier: Modifier)

    @Stable
    class GroupHeaderIconImpl(
        painter: Painter,
        color: Color,
        contentDescription: String?,
        configuration: SemanticsConfiguration?
    ) : GroupHeaderIcon {
        // Each constructor argument sits in its own snapshot state, so the setters below and the
        // factory's updates notify any composition that read it.
        private val painterState = mutableStateOf(painter)
        private val colorState = mutableStateOf(color)
        private val contentDescriptionState = mutableStateOf(contentDescription)
        private val configurationState = mutableStateOf(configuration)

        public var painter: Painter
            get() = painterState.value
            set(value) {
                painterState.value = value
            }
        public var color: Color
            get() = colorState.value
            set(value) {
                colorState.value = value
            }
        public var contentDescription: String?
            get() = contentDescriptionState.value
            set(value) {
                contentDescriptionState.value = value
            }
        public var configuration: SemanticsConfiguration?
            get() = configurationState.value
            set(value) {
                configurationState.value = value
            }

        @Composable
        override fun Content(modifier: Modifier) {
            // The caller's modifier comes first, then the semantics configuration, then the fixed
            // size from GroupHeaderDefaults.iconSize.
            val modifierWithConfiguration = modifier.applyConfiguration(configuration)
                .size(GroupHeaderDefaults.iconSize)

            // With the factory's default of Color.Unspecified, Material's Icon draws the painter
            // untinted.
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifierWithConfiguration,
                tint = color
            )
        }

        internal companion object {
            @Stable
            @Composable
            fun create(
                painter: Painter,
                color: Color = Color.Unspecified,
                contentDescription: String? = null,
                configuration: SemanticsConfiguration? = null
            ): GroupHeaderIconImpl {
                // remember has no keys, so the instance is built only on the first composition at
                // this call site; later arguments never create a new object.
                val groupHeaderIcon = remember {
                    GroupHeaderIconImpl(
                        painter = painter,
                        color = color,
                        contentDescription = contentDescription,
                        configuration = configuration
                    )
                }

                // Re-assigning every field on each call keeps the remembered instance in step with
                // new arguments; under the default structural equality policy, equal values cause
                // no recomposition.
                groupHeaderIcon.painter = painter
                groupHeaderIcon.color = color
                groupHeaderIcon.contentDescription = contentDescription
                groupHeaderIcon.configuration = configuration

                return groupHeaderIcon
            }
        }
    }
}
