package focus

import com.vk.tv.presentation.common.compose.components.focus.FocusKey

/**
 * The key of a focusable item or block: the focus map's [FocusKey].
 */
typealias FocusBlockKey = FocusKey
