package com.vk.superapp.browser.internal.ui.shortcats

import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * What the shortcut confirmation is about: the mini app [app] to pin.
 */
data class ConfirmationProps(val app: WebApiApplication)
