/*
 * Holds a banner's middle section as Compose state and draws it as a vertical stack: title,
 * subtitle and extra text grouped 2dp apart, then a row of up to two action slots. Each field is
 * backed by mutableStateOf, so an instance can be kept and updated in place, and render recomposes
 * when a field it read changes.
 */
package com.vk.core.compose.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkAnnotatedText
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme

class MiddleImpl(
    title: AnnotatedString? = null,
    subtitle: AnnotatedString? = null,
    text: Banner.Text? = null,
    leftAction: Banner.Slot? = null,
    rightAction: Banner.Slot? = null,
    semanticsConfiguration: SemanticsConfiguration? = null
) : Banner() {

    var title by mutableStateOf(title)
    var subtitle by mutableStateOf(subtitle)
    var extra by mutableStateOf(text)
    var leftAction by mutableStateOf(leftAction)
    var rightAction by mutableStateOf(rightAction)
    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun RowScope.render(modifier: Modifier) {
        // As an extension on RowScope, the column can take weight(1f), filling the width the
        // parent row leaves to it; semantics are applied before the weight.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
                .applyConfiguration(semanticsConfiguration)
                .weight(1f)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    2.dp
                ),
                horizontalAlignment = Alignment.Start
            ) {
                title?.let {
                    VkAnnotatedText(
                        text = it,
                        style = VkTheme.typography.headline,
                        color = when (currentBackgroundMode) {
                            // A Dark background mode switches the title to the contrast color; any
                            // other mode uses the primary color.
                            Banner.BackgroundMode.Dark ->
                                VkTheme.colors.text.contrast
                            else ->
                                VkTheme.colors.text.primary
                        }
                    )
                }
                this@MiddleImpl.subtitle?.let {
                    VkAnnotatedText(
                        text = it,
                        style = VkTheme.typography.subhead,
                        color = when (currentBackgroundMode) {
                            Banner.BackgroundMode.Dark ->
                                VkTheme.colors.text.contrast
                            else ->
                                VkTheme.colors.text.secondary
                        }
                    )
                }
                // The extra text is rendered with a fresh Modifier, so none of the outer modifier
                // reaches it.
                extra?.render(Modifier)
            }
            // The 12dp gap is added only when at least one action exists, so a banner without
            // actions ends right after its text group.
            if (this@MiddleImpl.leftAction != null || this@MiddleImpl.rightAction != null) {
                Spacer(Modifier.height(12.dp))
            }
            // The left action is composed before the right one, 12dp apart and top-aligned; with
            // both null the row has no children.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                leftAction?.render(Modifier)
                rightAction?.render(Modifier)
            }
        }
    }

}
