/*
 * Holds the shared state and drawing contract for the items a button lays out in its row: counter,
 * icon, progress indicator and text. Each item keeps the button's size, style, appearance, size
 * type and enabled flag as Compose snapshot state, so composables that read them recompose when
 * they change. A caller pushes the current button configuration through updateState and then calls
 * Content inside a RowScope with the button's colors. Instances come from the composable invoke
 * operator on each nested companion, which hands off to a remember function so one instance
 * survives recompositions at a call site.
 */
package com.vk.core.compose.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonColors
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonSizeType
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.semantics.SemanticsConfiguration

internal abstract class Button2 {

    /**
     * These defaults stay in effect until the first updateState call.
     */
    var size by mutableStateOf(ButtonSize.Medium)

    var style by mutableStateOf(ButtonStyle.Primary)

    var appearance by mutableStateOf(ButtonAppearance.Accent)

    var sizeType by mutableStateOf(ButtonSizeType.Regular)

    var enabled by mutableStateOf(true)

    /**
     * Open so a subclass can react to the new values; an override that does not call super leaves
     * all five properties unchanged.
     */
    open fun updateState(
        size: ButtonSize,
        style: ButtonStyle,
        appearance: ButtonAppearance,
        enabled: Boolean,
        sizeType: ButtonSizeType,
    ) {
        // Writing all five inside one mutable snapshot applies them together when the block ends,
        // so no reader sees a new size paired with the old style.
        Snapshot.withMutableSnapshot {
            this.size = size
            this.style = style
            this.appearance = appearance
            this.enabled = enabled
            this.sizeType = sizeType
        }
    }

    /**
     * Draws the item. CounterImpl and IconImpl read size and enabled from this object rather than
     * taking them as arguments.
     */
    @Composable
    abstract fun Content(
        scope: RowScope,
        colors: ButtonColors,
        modifier: Modifier,
    )

    internal sealed class Counter : Button2() {
        companion object {
            /** Counter item. */
            @Composable
            operator fun invoke(
                count: Int,
                configuration: SemanticsConfiguration? = null,
            ): Counter {
                // Returns the instance remembered for this call site, with count and configuration
                // set to this composition's arguments.
                return rememberCounter(count, configuration)
            }
        }
    }

    internal sealed class Icon : Button2() {
        companion object {
            /** Icon component button. */
            @Composable
            operator fun invoke(
                painter: Painter,
                tint: Color? = null,
                iconSize: DpSize? = null,
                contentDescription: String? = null,
                configuration: SemanticsConfiguration? = null,
            ): Icon {
                return rememberIcon(
                    painter = painter,
                    tint = tint,
                    iconSize = iconSize,
                    contentDescription = contentDescription,
                    configuration = configuration
                )
            }
        }
    }

    internal sealed class ProgressIndicator : Button2() {
        companion object {
            /**
             * A progress indicator item.
             */
            @Composable
            operator fun invoke(
                color: Color? = null,
                strokeWidth: Dp? = null,
                indicatorSize: Dp? = null,
                configuration: SemanticsConfiguration? = null,
            ): ProgressIndicator {
                return rememberProgressIndicator(color, strokeWidth, indicatorSize, configuration)
            }
        }
    }

    internal sealed class Text : Button2() {
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                configuration: SemanticsConfiguration? = null,
            ): Text {
                return rememberText(text, configuration)
            }
        }
    }

}
