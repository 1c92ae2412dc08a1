/*
 * Backs a placeholder's top icon with five Compose state holders: the constructor seeds them,
 * Content reads all of them while composing, and each setter writes one of them. A caller can
 * therefore change the icon after creation by calling a setter, with no other call needed to
 * redraw it.
 */
package com.vk.core.compose.placeholder

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

/**
 * The placeholder's top icon: [painter] tinted with [tint], at [size] unless that is unspecified.
 * Each value is snapshot state, so a setter recomposes the icon.
 */
internal class TopIconImpl(
    painter: Painter,
    tint: Color,
    size: DpSize,
    contentDescription: String?,
    semanticsConfiguration: SemanticsConfiguration?,
) : PlaceholderTopSlot.TopIcon {

    private val painterState: MutableState<Painter> = mutableStateOf(painter)
    private val tintState: MutableState<Color> = mutableStateOf(tint)
    private val sizeState: MutableState<DpSize> = mutableStateOf(size)
    private val contentDescriptionState: MutableState<String?> = mutableStateOf(contentDescription)
    private val semanticsConfigurationState: MutableState<SemanticsConfiguration?> =
        mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier) {
        // Read once into a local so that the Unspecified check and Modifier.size use the same
        // value.
        val size = sizeState.value
        // The modifier order is: the caller's modifier, then the semantics configuration, then the
        // size. With DpSize.Unspecified no size modifier is added, so Icon keeps its own sizing.
        Icon(
            painter = painterState.value,
            contentDescription = contentDescriptionState.value,
            modifier = modifier
                .applyConfiguration(semanticsConfigurationState.value)
                .then(if (size == DpSize.Unspecified) Modifier else Modifier.size(size)),
            tint = tintState.value,
        )
    }

    /**
     * Each setter replaces one state value. Under the default structural equality policy, writing
     * a value equal to the current one does not recompose.
     */
    fun setPainter(painter: Painter) {
        painterState.value = painter
    }

    fun setTint(tint: Color) {
        tintState.value = tint
    }

    fun setSize(size: DpSize) {
        sizeState.value = size
    }

    fun setContentDescription(contentDescription: String?) {
        contentDescriptionState.value = contentDescription
    }

    fun setSemanticsConfiguration(semanticsConfiguration: SemanticsConfiguration?) {
        semanticsConfigurationState.value = semanticsConfiguration
    }
}
