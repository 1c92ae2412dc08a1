/*
 * Wraps one TvFocusAction; as a plain class, instances compare by identity, not by action.
 */
package tv.search.state

import com.vk.tv.features.search.main.presentation.model.TvFocusAction

internal class TvFocusState(
    val action: TvFocusAction
)
