/*
 * Draws a button's label with VkText and holds the label and its semantics configuration as
 * Compose state. rememberText keeps one instance per call site and refreshes those fields on each
 * recomposition.
 */
package com.vk.core.compose.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.defaults.ButtonColors
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

/**
 * A button's text, in the button's content colour and its size's text style.
 */
internal class TextImpl(
    text: String,
    configuration: SemanticsConfiguration?,
) : Button2.Text() {

    /**
     * Backed by state, so a new text passed to rememberText redraws Content of the same instance.
     */
    var text by mutableStateOf(text)
    var configuration by mutableStateOf(configuration)

    @Composable
    override fun Content(scope: RowScope, colors: ButtonColors, modifier: Modifier) {
        // The colour is picked by the enabled state from ButtonColors.
        VkText(
            text = text,
            modifier = modifier.applyConfiguration(configuration),
            color = colors.contentColor(enabled).value,
            style = VkButtonDefaults.textStyle(size),
        )
    }
}

@Composable
internal fun Button2.Text.Companion.rememberText(
    text: String,
    configuration: SemanticsConfiguration?,
): Button2.Text {
    // Created once with the first arguments; the writes below carry each later text and
    // configuration into it, so a changed label shows without a new instance.
    val impl = remember { TextImpl(text, configuration) }
    impl.text = text
    impl.configuration = configuration
    return impl
}
