/*
 * Holds one WebItem with its index and a ready flag, which isReady reports.
 */
package com.vk.superapp.browser.ui

import items.WebItem

internal class WebItemState : IndexedItem {
    var webItem: WebItem? = null
    override var index: Int = 0
    var ready: Boolean = false
    override val isReady: Boolean
        get() = this.ready
}
