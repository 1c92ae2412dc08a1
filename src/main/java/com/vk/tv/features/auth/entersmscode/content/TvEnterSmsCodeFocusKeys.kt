package com.vk.tv.features.auth.entersmscode.content

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

/** The focus keys of the SMS code screen. */
internal object TvEnterSmsCodeFocusKeys {
    val keyboard: FocusKey = stringFocusKey("keyboard")
}
