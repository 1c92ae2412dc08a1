/*
 * Callbacks that the menu's view holders use to report taps and banner events, plus isCompact,
 * which each holder reads to pick its compact layout.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.api.dto.personal.BannerType

internal interface MenuActionListener {
    fun onHorizontalAction(action: HorizontalAction)
    fun onOtherAction(action: OtherAction)
    fun onBannerAction(type: BannerType)
    fun openLink(url: String)
    fun isCompact(): Boolean
}
