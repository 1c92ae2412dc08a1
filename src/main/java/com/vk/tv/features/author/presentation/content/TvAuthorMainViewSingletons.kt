/*
 * Holds spacer lambdas for the loaded author screen, 30 dp and 10 dp tall. They are created once
 * in an object, so every list that inserts them reuses the same instances.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

object TvAuthorMainViewSingletons {
    val spacer30: @Composable (TvLazyListItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(30.dp))
    }

    val spacer10: @Composable (TvLazyListItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(10.dp))
    }
}
