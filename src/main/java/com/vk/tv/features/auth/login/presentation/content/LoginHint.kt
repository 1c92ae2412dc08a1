/*
 * Draws a two-line centred hint, a title over its description, with the description in the
 * secondary text colour and the smaller caption style.
 */
package com.vk.tv.features.auth.login.presentation.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The hint under the sign-in choices: a title and its description, centred.
 */
@Composable
fun LoginHint(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // The 24 dp top padding is chained after the caller's modifier, so it applies inside any size
    // or padding the caller has set.
    Column(
        modifier = modifier.padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VkText(
            text = title,
            color = VkTvTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = VkTvTheme.typography.subtitle,
        )
        // The description sits 6 dp below the title.
        VkText(
            text = description,
            modifier = Modifier.padding(top = 6.dp),
            color = VkTvTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = VkTvTheme.typography.caption,
        )
    }
}
