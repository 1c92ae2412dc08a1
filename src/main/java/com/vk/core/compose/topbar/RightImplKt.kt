/*
 * Returns a remembered right section of the top bar. The start item, end item and semantics
 * configuration default to null when omitted.
 */
package com.vk.core.compose.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
public fun TopBarRight.Companion.remember(
    content: TopBarRight.Main,
    start: TopBarRight.Extra? = null,
    end: TopBarRight.Extra? = null,
    configuration: SemanticsConfiguration? = null
): TopBarRight {
    // The remember call has no keys, so the instance is built only on first composition. The also
    // block then copies in the current arguments on every call.
    return remember {
        RightImpl(
            content = content,
            start = start,
            end = end,
            configuration = configuration
        )
    }.also { rowImpl ->
        rowImpl.content = content
        rowImpl.start = start
        rowImpl.end = end
        rowImpl.configuration = configuration
    }
}
