package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Composable fun for remembering plain banner texts
 *
 * @param companion      companion object of plain texts
 * @param text           text of banner
 * @param semanticsConfiguration    The configuration that describes the property of the semantics node.
 */
@Composable
fun rememberPlainText(
    companion: Banner.Text.Plain.Companion,
    text: AnnotatedString,
    semanticsConfiguration: SemanticsConfiguration
): Banner.Text =
    remember {
        // Created once per call site, since remember has no keys.
        PlainTextImpl(
            text = text,
            semanticsConfiguration = semanticsConfiguration
        )
    }.apply {
        // Re-applied on each recomposition so the remembered text follows the current arguments.
        this.text = text
        this.semanticsConfiguration = semanticsConfiguration
    }
