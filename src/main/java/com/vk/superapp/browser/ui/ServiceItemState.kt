/*
 * Mutable retry state for a subscription response, starting not ready with zero attempts.
 */
package com.vk.superapp.browser.ui

import apps.api.AppSubscriptionResponse

class ServiceItemState : CommonButtonImpl {
    override var isReady: Boolean = false
    override var attempts: Int = 0
    var item: AppSubscriptionResponse? = null
}
