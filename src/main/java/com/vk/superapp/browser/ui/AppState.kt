/*
 * Wraps a WebOrderInfo as a PositionedItem, taking its position and counting it as ready only when
 * its status is LOADED.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.dto.app.Status

internal class AppState(val appInfo: WebOrderInfo) : PositionedItem {

    override val position: Int = appInfo.position
    override val isReady: Boolean = appInfo.status == Status.LOADED
}
