/*
 * Hideable on which the panel controller calls reset and to which it hands its hiding block
 * through hideWith.
 */
package com.vk.im.ui.components.msg_search.vc

import ui.Hideable

class SearchPanelHideable : Hideable {

    fun reset() {
        throw NullPointerException()
    }

    fun hideWith(run: () -> Unit) {
        throw NullPointerException()
    }
}
