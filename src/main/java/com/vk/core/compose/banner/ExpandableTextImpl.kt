/*
 * Holds an expandable banner text's settings as snapshot state and renders them through
 * VkExpandableLinkedText. The remember helper creates one instance and overwrites these properties
 * on each recomposition, and Content reads them, so a changed value re-runs Content. The expanded
 * flag is only passed through, and onExpand and onCollapse hand expansion requests back to the
 * caller.
 */
package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.VkExpandableLinkedText
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

class ExpandableTextImpl(
    text: AnnotatedString,
    expanded: Boolean,
    onExpand: () -> Unit,
    label: String,
    maxLines: Int,
    expandText: String?,
    clickable: Boolean,
    onCollapse: () -> Unit,
    color: Color,
    accentColor: Color,
    onTextChanged: (String) -> Unit,
    semantics: SemanticsConfiguration?
) : BannerBody.Text.Expandable() {

    /**
     * The callbacks are also stored as state, so a replaced lambda reaches the text component on
     * the next composition.
     */
    var text by mutableStateOf(text)
    var expanded by mutableStateOf(expanded)
    var onExpand by mutableStateOf(onExpand)
    var label by mutableStateOf(label)
    /**
     * mutableIntStateOf keeps the line limit as a primitive Int without boxing.
     */
    var maxLines by mutableIntStateOf(maxLines)
    var expandText by mutableStateOf(expandText)
    var clickable by mutableStateOf(clickable)
    var onCollapse by mutableStateOf(onCollapse)
    var color by mutableStateOf(color)
    var accentColor by mutableStateOf(accentColor)
    var onTextChanged by mutableStateOf(onTextChanged)
    var semantics by mutableStateOf(semantics)

    @Composable
    override fun Content(modifier: Modifier) {
        val defaultTextStyle = VkTheme.typography.getDefaultStyle()
        val unscaledStyle = VkTheme.typography.getUnscaledStyle()
        // The Dark background mode picks the theme's dark text color and every other mode picks
        // the light one. This value goes to defaultTextColor, while the caller's color goes to
        // textColor.
        val textColor = when (backgroundMode) {
            Banner.BackgroundMode.Dark -> VkTheme.colors.text.dark
            else -> VkTheme.colors.text.light
        }
        VkExpandableLinkedText(
            // The passed modifier is extended with the semantics configuration.
            modifier = modifier.applyConfiguration(semantics),
            text = text,
            expanded = expanded,
            onExpand = onExpand,
            label = label,
            maxLines = maxLines,
            expandText = expandText,
            clickable = clickable,
            onCollapse = onCollapse,
            textColor = color,
            accentColor = accentColor,
            textStyle = unscaledStyle,
            buttonStyle = unscaledStyle,
            defaultTextStyle = defaultTextStyle,
            defaultTextColor = textColor,
            onTextChanged = onTextChanged
        )
    }
}
