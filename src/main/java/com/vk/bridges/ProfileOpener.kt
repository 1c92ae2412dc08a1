/*
 * Contract for opening a profile by UserId with optional hints, plus access to the subscription
 * banner host and the group API.
 */
package com.vk.bridges

import android.content.Context
import com.vk.dto.common.id.UserId
import com.vk.dto.profile.CatchUpBanner
import com.vk.dto.search.SearchStatsLoggingInfo
import subscription.SubscribeBannerHost
import subscription.SubscriptionGroupApi

interface ProfileOpener {

    /**
     * All fields have defaults: referer is an empty string, the other nullable fields are null and
     * booleans are false.
     */
    data class ProfileOpeningParameters(
        val noBottomNav: Boolean = false,
        val referer: String? = "",
        val trackCode: String? = null,
        val catchUpBanner: CatchUpBanner? = null,
        val searchStatsLoggingInfo: SearchStatsLoggingInfo? = null,
        val fullName: String? = null,
        val avatarUrl: String? = null,
        val isAvatarNft: Boolean = false,
        val hasUnseenStories: Boolean = false
    )

    fun open(context: Context, id: UserId, params: ProfileOpeningParameters = ProfileOpeningParameters())

    fun getNavigator(): SubscribeBannerHost

    fun getRouter(): SubscriptionGroupApi
}
