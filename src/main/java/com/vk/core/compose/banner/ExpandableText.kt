/*
 * Builds a BannerBody.Text.Expandable for the current composition and keeps it in step with the
 * latest arguments. The remember call has no keys, so one ExpandableTextImpl is created on first
 * composition and its constructor values apply only then. Every later recomposition writes each
 * argument into the object's state-backed properties, so whatever reads them in Content recomposes
 * when a value changes.
 */
package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

@Composable
fun BannerBody.Text.Expandable.ExpandableCompanion.remember(
    text: AnnotatedString,
    expanded: Boolean,
    onExpand: () -> Unit,
    label: String,
    maxLines: Int = 2,
    expandText: String? = null,
    clickable: Boolean = false,
    onCollapse: () -> Unit = {},
    color: Color = VkTheme.colors.text.primary,
    accentColor: Color = VkTheme.colors.text.primary,
    onTextChanged: (String) -> Unit = {},
    semantics: SemanticsConfiguration? = null,
): BannerBody.Text.Expandable {
    val textImpl = remember {
        ExpandableTextImpl(
            text = text,
            expanded = expanded,
            onExpand = onExpand,
            label = label,
            maxLines = maxLines,
            expandText = expandText,
            clickable = clickable,
            onCollapse = onCollapse,
            color = color,
            accentColor = accentColor,
            onTextChanged = onTextChanged,
            semantics = semantics
        )
    }
    // Without these writes, the keyless remember would keep the first call's values forever.
    // Writing an equal value to a mutableStateOf property does not invalidate readers, so only
    // real changes cause recomposition.
    textImpl.text = text
    textImpl.expanded = expanded
    textImpl.onExpand = onExpand
    textImpl.label = label
    textImpl.maxLines = maxLines
    textImpl.expandText = expandText
    textImpl.clickable = clickable
    textImpl.onCollapse = onCollapse
    textImpl.color = color
    textImpl.accentColor = accentColor
    textImpl.onTextChanged = onTextChanged
    textImpl.semantics = semantics
    return textImpl
}
