/*
 * Renders a group header subtitle as a row with an optional leading slot, secondary-coloured text
 * and an optional trailing slot. The invoke factories remember one instance per call site and copy
 * the latest arguments into state-backed fields on each recomposition. Content therefore always
 * reads current values and recomposes when they change. Content picks the text style from the
 * header size, and each slot draws itself through GroupHeaderSubtitleContent, for example as a
 * tinted icon.
 */
package com.vk.core.compose.group.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.VkText
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.semanticsConfiguration
import com.vk.core.compose.theme.VkTheme
import app.ui.defaults.GroupHeaderDefaults

/**
 * Компонент заголовка с подзаголовком и с набором соответствующим конфигураций
 * представляется классом [GroupHeaderSubtitle]
 */
class GroupHeaderSubtitle private constructor(
    leading: GroupHeaderSubtitleContent?,
    text: String,
    trailing: GroupHeaderSubtitleContent?,
    configuration: SemanticsConfiguration?,
) {

    /**
     * The constructor is private, so inside composition a call such as GroupHeaderSubtitle(text)
     * goes through this factory.
     */
    companion object Companion {
        /**
         * Конструктор для создания [GroupHeaderSubtitle]
         */
        @Composable
        operator fun invoke(
            text: String,
            leading: GroupHeaderSubtitleContent? = null,
            trailing: GroupHeaderSubtitleContent? = null,
            configuration: SemanticsConfiguration? = null
        ): GroupHeaderSubtitle {
            // remember has no keys, so the constructor runs only on the first composition at this
            // call site, and its arguments only seed the state.
            return remember {
                GroupHeaderSubtitle(leading, text, trailing, configuration)
            }.apply {
                // Every field is reassigned on each recomposition so the remembered instance
                // follows the newest arguments; without this the first values would stay for good.
                // Under the default structural policy of mutableStateOf, writing an equal value
                // does not invalidate readers.
                this.text = text
                this.leading = leading
                this.trailing = trailing
                this.configuration = configuration
            }
        }
    }

    /**
     * The state delegates make reads in Content subscribe to these values, so a new value written
     * by invoke triggers recomposition of Content.
     */
    private var text by mutableStateOf(text)
    private var leading by mutableStateOf(leading)
    private var trailing by mutableStateOf(trailing)
    private var configuration by mutableStateOf(configuration)

    @Composable
    fun Content(
        size: GroupHeaderSize,
        modifier: Modifier = Modifier,
    ) {
        // The semantics configuration applies to the whole row. spacedBy places subtitleSpacing
        // only between children that are actually emitted, so a null slot leaves no extra gap.
        Row(
            modifier = modifier.semanticsConfiguration(configuration),
            horizontalArrangement = Arrangement.spacedBy(GroupHeaderDefaults.subtitleSpacing, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Slots get a fresh Modifier rather than the row's modifier, so the caller's modifier
            // affects only the row itself.
            leading?.Content(Modifier)
            // Extra large and large headers use bodyLarge, while medium and small use bodySmall.
            // The when is an expression without else, so a new size subtype needs its own branch
            // here.
            VkText(
                text = text,
                style = when (size) {
                    is GroupHeaderSize.GroupHeaderSizeExtraLarge -> VkTheme.typography.bodyLarge
                    is GroupHeaderSize.GroupHeaderSizeLarge -> VkTheme.typography.bodyLarge
                    is GroupHeaderSize.GroupHeaderSizeMedium -> VkTheme.typography.bodySmall
                    is GroupHeaderSize.GroupHeaderSizeSmall -> VkTheme.typography.bodySmall
                },
                color = VkTheme.colors.text.secondary
            )
            trailing?.Content(Modifier)
        }
    }

    /**
     * Contract for the leading and trailing slots: an implementation draws itself with the
     * modifier it receives.
     */
    interface GroupHeaderSubtitleContent {
        @Composable
        fun Content(modifier: Modifier)

        /**
         * Icon slot built on the same remember-and-reassign pattern as the outer class. The
         * private constructor seeds the state once, and invoke writes the current painter, tint,
         * description and configuration on every recomposition.
         */
        class GroupHeaderSubtitleAlongIcon private constructor(
            painter: Painter,
            tint: Color,
            contentDescription: String?,
            configuration: SemanticsConfiguration?,
        ) : GroupHeaderSubtitleContent {

            companion object {

                @Composable
                operator fun invoke(
                    painter: Painter,
                    tint: Color = Color.Unspecified,
                    contentDescription: String? = null,
                    configuration: SemanticsConfiguration? = null
                ): GroupHeaderSubtitleAlongIcon {
                    // The remember call is unkeyed, so passing a different painter later updates
                    // the field instead of creating a new instance.
                    return remember {
                        GroupHeaderSubtitleAlongIcon(painter, tint, contentDescription, configuration)
                    }.apply {
                        this.painter = painter
                        this.tint = tint
                        this.contentDescription = contentDescription
                        this.configuration = configuration
                    }
                }
            }

            private var painter by mutableStateOf(painter)
            private var tint by mutableStateOf(tint)
            private var contentDescription by mutableStateOf(contentDescription)
            private var configuration by mutableStateOf(configuration)

            @Composable
            override fun Content(modifier: Modifier) {
                // The semantics configuration is applied before the fixed subtitleIconSize. With
                // the default Color.Unspecified tint, Icon leaves the painter's own colours
                // untouched.
                Icon(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = modifier
                        .semanticsConfiguration(configuration)
                        .size(GroupHeaderDefaults.subtitleIconSize),
                    tint = tint
                )
            }

        }
    }
}
