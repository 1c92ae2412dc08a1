/*
 * Hosts a Compose placeholder inside a classic View. The retry callback and semantics
 * configuration are held in Compose state, so assigning either from View code recomposes
 * ThemedContent, which passes both to PlaceholderContent.Content.
 */
package com.vk.core.view.components.placeholder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import c50.SemanticsConfigBox
import com.vk.core.compose.component.semantics.withSemantics
import com.vk.core.tool.view.ThemedAbstractComposeView
import gx.PlaceholderContent

open class NoNetworkPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Defaults to a no-op lambda, so the content always gets a callable callback even before a
     * caller assigns one.
     */
    var onRetryClick: () -> Unit by mutableStateOf({})

    var semanticsConfiguration by mutableStateOf<SemanticsConfigBox?>(null)

    @Composable
    override fun ThemedContent() {
        PlaceholderContent.Content(
            modifier = Modifier.withSemantics(semanticsConfiguration),
            onRetryClick = onRetryClick,
        )
    }
}
