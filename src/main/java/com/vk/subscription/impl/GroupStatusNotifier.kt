/*
 * Implements the banner host by sending a broadcast intent with the user id and status as extras.
 * It shows no UI itself.
 */
package com.vk.subscription.impl

import android.content.Context
import android.content.Intent
import com.vk.dto.common.id.UserId
import subscription.SubscribeBannerHost

internal class GroupStatusNotifier : SubscribeBannerHost {

    override fun showBanner(context: Context, id: UserId, status: Int) {
        // The second argument to sendBroadcast is a receiver permission, so only receivers that
        // hold ACCESS_DATA get the intent.
        context.sendBroadcast(
            Intent(ACTION_GROUP_STATUS_CHANGED)
                .putExtra("id", id)
                .putExtra("status", status),
            ACCESS_DATA
        )
    }

    companion object {

        private const val ACTION_GROUP_STATUS_CHANGED = "com.syvitix.android.ACTION_GROUP_STATUS_CHANGED"
        private const val ACCESS_DATA = "com.syvitix.android.permission.ACCESS_DATA"
    }
}
