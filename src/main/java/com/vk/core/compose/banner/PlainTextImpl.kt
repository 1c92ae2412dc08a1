/*
 * Plain banner text whose string and semantics configuration are Compose state, so the same
 * instance can be updated in place and render recomposes on change; it draws one body-styled
 * annotated text with the caller's modifier extended by the semantics configuration.
 */
package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.VkAnnotatedText
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

class PlainTextImpl(
    text: AnnotatedString,
    semanticsConfiguration: SemanticsConfiguration
) : Banner.Text.Plain() {

    var text by mutableStateOf(text)

    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun render(modifier: Modifier) {
        VkAnnotatedText(
            text = text,
            modifier = modifier.applyConfiguration(semanticsConfiguration),
            color = when (currentBackgroundMode) {
                // A Dark background mode uses the contrast color; every other mode uses the
                // secondary text color.
                Banner.BackgroundMode.Dark ->
                    VkTheme.colors.text.contrast
                else ->
                    VkTheme.colors.text.secondary
            },
            style = VkTheme.typography.body
        )
    }

}
