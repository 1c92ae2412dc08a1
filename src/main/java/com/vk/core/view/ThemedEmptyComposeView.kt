/*
 * A concrete themed Compose view whose content is only an empty AppSurface, so it shows a themed
 * surface with nothing inside it. ThemedContent is final, so subclasses cannot replace it.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.vk.core.compose.component.AppSurface

open class ThemedEmptyComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    final override fun ThemedContent() {
        AppSurface {
        }
    }
}
