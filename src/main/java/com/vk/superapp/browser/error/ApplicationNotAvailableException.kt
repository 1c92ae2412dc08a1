package com.vk.superapp.browser.error

import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo

/**
 * A mini app that cannot be opened now; [placeholderInfo] says what to show in its place.
 */
class ApplicationNotAvailableException(val placeholderInfo: WebAppPlaceholderInfo) :
    Exception(placeholderInfo.title)
