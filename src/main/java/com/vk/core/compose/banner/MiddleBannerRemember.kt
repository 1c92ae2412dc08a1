package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Composable fun for remembering middle section banners
 *
 * @param companion      companion object of banners
 * @param title          title of banner
 * @param subtitle       subtitle of banner
 * @param text           text of banner
 * @param leftAction     left action of banner
 * @param rightAction    right action of banner
 * @param semanticsConfiguration    The configuration that describes the property of the semantics node.
 */
@Composable
fun rememberMiddleBanner(
    companion: Banner.Companion,
    title: AnnotatedString? = null,
    subtitle: AnnotatedString? = null,
    text: Banner.Text? = null,
    leftAction: Banner.Slot? = null,
    rightAction: Banner.Slot? = null,
    semanticsConfiguration: SemanticsConfiguration? = null
): Banner =
    remember {
        // remember has no keys, so this instance is built once per call site and keeps its
        // identity across recompositions.
        MiddleImpl(
            title = title,
            subtitle = subtitle,
            text = text,
            leftAction = leftAction,
            rightAction = rightAction,
            semanticsConfiguration = semanticsConfiguration
        )
    }.apply {
        // Writing the latest arguments on every recomposition keeps the remembered instance
        // current; without this, changed arguments would be ignored after the first composition.
        // Assigning an equal value does not trigger a redraw.
        this.title = title
        this.subtitle = subtitle
        this.extra = text
        this.leftAction = leftAction
        this.rightAction = rightAction
        this.semanticsConfiguration = semanticsConfiguration
    }
