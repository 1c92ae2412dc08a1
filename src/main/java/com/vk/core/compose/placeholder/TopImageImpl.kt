/*
 * Holds a top-slot image whose painter, size, content description and semantics live in Compose
 * mutable state. This lets the remember factory keep updating one long-lived instance. Content
 * reads each value through the getters while composing, which subscribes it to those states. A
 * setter that writes a new value then makes the Image recompose with it.
 */
package com.vk.core.compose.placeholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

internal class TopImageImpl(
    painter: Painter,
    size: DpSize,
    contentDescription: String?,
    semanticsConfiguration: SemanticsConfiguration?,
) : PlaceholderTopSlot.TopImage {

    private val painterState: MutableState<Painter> = mutableStateOf(painter)

    private val sizeState: MutableState<DpSize> = mutableStateOf(size)

    private val contentDescriptionState: MutableState<String?> = mutableStateOf(contentDescription)

    private val semanticsConfigurationState: MutableState<SemanticsConfiguration?> =
        mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier) {
        // The caller's modifier comes first in the chain, then the semantics configuration, then
        // the optional size.
        val modifiers = modifier
            .applyConfiguration(semanticsConfiguration)
            .then(
                // An explicit size is only applied when one was given.
                if (size == DpSize.Unspecified) {
                    // The empty Modifier adds nothing, so the Image keeps the size it would take
                    // without a size modifier.
                    Modifier
                } else {
                    Modifier.size(size)
                }
            )

        Image(
            modifier = modifiers,
            painter = painter,
            contentDescription = contentDescription,
        )
    }

    val painter: Painter
        get() = painterState.value

    val contentDescription: String?
        get() = contentDescriptionState.value

    val size: DpSize
        get() = sizeState.value

    val semanticsConfiguration: SemanticsConfiguration?
        get() = semanticsConfigurationState.value

    /**
     * The setters are called on every recomposition by the factory. Writing an equal value to a
     * mutableStateOf state with its default structural policy does not invalidate readers, so
     * repeated identical calls cause no extra redraws.
     */
    fun setPainter(painter: Painter) {
        painterState.value = painter
    }

    fun setContentDescription(contentDescription: String?) {
        contentDescriptionState.value = contentDescription
    }

    fun setSize(size: DpSize) {
        sizeState.value = size
    }

    fun setSemanticsConfiguration(semanticsConfiguration: SemanticsConfiguration?) {
        semanticsConfigurationState.value = semanticsConfiguration
    }
}
