/*
 * Shares one EventRelay of VkChangePhoneResult values through a singleton object.
 */
package com.vk.superapp.browser.internal.ui.changephone

import app.rxview.EventRelay

internal object ChangePhoneResultHolder {
    val relay = EventRelay<VkChangePhoneResult>()
}
