/*
 * Shows an icon in a cell, either as a clickable icon button or as a plain icon, and can fill
 * several cell slots (left addon, right addon, left main, right content). Each visual value sits
 * in Compose mutable state seeded from the constructor. Content reads that state through the
 * getters, so the setters cause a recomposition that draws the new value. isClickable, fixed at
 * construction, chooses which of the two branches renders.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.PainterIconButton
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

/**
 * isClickable is a plain val, not state, so it picks the rendering branch for the whole life of
 * the instance.
 */
class CommonIconImpl(
    painter: Painter,
    tint: Color,
    size: DpSize,
    contentDescription: String?,
    onClick: (() -> Unit)?,
    semantics: SemanticsConfiguration?,
    val isClickable: Boolean
) : Cell.Left.Addon.Icon, Cell.Right.Addon.Icon, Cell.Left.Main.Icon, RightContent.Icon {

    private val painter = mutableStateOf(painter)
    private val tint = mutableStateOf(tint)
    private val size = mutableStateOf(size)
    private val contentDescription = mutableStateOf(contentDescription)
    /**
     * This class has no setter for onClick, so it keeps the constructor value.
     */
    private val onClick = mutableStateOf(onClick)
    private val semantics = mutableStateOf(semantics)

    /**
     * A no-op handler passed when onClick is null, so the button still receives a function; that
     * button is rendered disabled anyway.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() {
            // do nothing
        }
    }

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        if (isClickable) {
            // Read once so the same value drives both the handler and the enabled flag: a null
            // handler yields a disabled button.
            val onClick = getOnClick()
            PainterIconButton(
                onClick = onClick ?: EmptyAction,
                painter = getPainter(),
                buttonSize = getSize(),
                contentDescription = getContentDescription(),
                modifier = modifier.applyConfiguration(getSemantics()),
                tint = getTint(),
                enabled = onClick != null,
            )
        } else {
            val configuredModifier = modifier.applyConfiguration(getSemantics())
            // An unspecified size leaves the icon at its default size
            val iconModifier = if (getSize() != DpSize.Unspecified) {
                // For example, DpSize(24.dp, 24.dp) fixes the icon at 24 by 24 dp.
                configuredModifier.then(Modifier.size(getSize()))
            } else {
                configuredModifier
            }

            Icon(
                painter = getPainter(),
                contentDescription = getContentDescription(),
                modifier = iconModifier,
                tint = getTint(),
            )
        }
    }

    /**
     * Reading .value during Content subscribes the composition to that state, so each setter below
     * triggers a recomposition with the new value.
     */
    fun getPainter(): Painter = painter.value
    fun getTint(): Color = tint.value
    fun getSize(): DpSize = size.value
    fun getOnClick(): (() -> Unit)? = onClick.value
    fun getContentDescription(): String? = contentDescription.value
    fun getSemantics(): SemanticsConfiguration? = semantics.value

    fun setPainter(painter: Painter) {
        this.painter.value = painter
    }

    fun setContentDescription(contentDescription: String?) {
        this.contentDescription.value = contentDescription
    }

    fun setSize(size: DpSize) {
        this.size.value = size
    }

    fun setTint(tint: Color) {
        this.tint.value = tint
    }

    fun setSemantics(semantics: SemanticsConfiguration?) {
        this.semantics.value = semantics
    }
}
