package com.vk.core.compose.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * The middle part of a banner, drawn into the banner's row: its texts and action slots. The
 * background mode the banner is drawn on picks the text colours.
 */
abstract class Banner {

    /** Whether the banner is drawn on a light or on a dark (picture) background. */
    enum class BackgroundMode { Light, Dark }

    var currentBackgroundMode: BackgroundMode? by mutableStateOf(null)

    @Composable
    abstract fun RowScope.render(modifier: Modifier)

    /** An action slot below the banner's texts. */
    interface Slot {
        @Composable
        fun render(modifier: Modifier)
    }

    /** A text part of the banner, drawn in the colours of its background mode. */
    abstract class Text {

        var currentBackgroundMode: BackgroundMode? by mutableStateOf(null)

        @Composable
        abstract fun render(modifier: Modifier)

        abstract class Plain : Text() {
            companion object
        }
    }

    /** The notification banner's background appearances. */
    object Notification {
        enum class Appearance { Neutral, Warning, Negative, Positive }
    }

    companion object
}
