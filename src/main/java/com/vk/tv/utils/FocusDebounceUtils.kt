package com.vk.tv.utils

import com.vk.core.extensions.CoreExtensions
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

/**
 * Дебаунсит запрос фокуса на этот ключ через [focusMap].
 *
 * @param focusMap lookup FocusRequester-ов.
 * @param debounceKey ключ, по которому группируются отложенные запросы в [CoreExtensions.debounce].
 * @param delayMillis задержка debounce в мс (по умолчанию 50).
 */
fun FocusKey.requestFocusDebounce(
    focusMap: FocusRequesterLookup,
    debounceKey: Any?,
    delayMillis: Long = 50L,
) {
    // The requester is looked up when the delayed block runs, not at call time; if none is
    // registered then, nothing happens.
    CoreExtensions.debounce(debounceKey, delayMillis) {
        focusMap.findRequester(this)?.requestFocus()
    }
}
