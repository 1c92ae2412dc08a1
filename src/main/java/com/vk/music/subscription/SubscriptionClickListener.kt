/*
 * Callback for subscription clicks, given either the clicked view or a subscription.
 */
package com.vk.music.subscription

import android.view.View

import com.vk.dto.common.data.Subscription

interface SubscriptionClickListener {
    fun onClick(view: View?, subscription: Subscription?)
}
