/*
 * Loading placeholder for a community profile holding a regular header skeleton and a live header
 * skeleton. setCover switches which one shows, so exactly one is visible after any call.
 * changeTheme does nothing.
 */
package com.vk.community.design.view.skeleton.community

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import communitydesign.R
import com.vk.community.design.view.skeleton.community.header.CommunityHeaderSkeleton
import com.vk.community.design.view.skeleton.community.header.CommunityLiveHeaderSkeleton
import themes.ThemeChangeable
import viewext.findView
import viewext.setVisibleOrGone

class CommunityProfileSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ThemeChangeable {

    private val header: CommunityHeaderSkeleton
    private val liveHeader: CommunityLiveHeaderSkeleton

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.community_profile_skeleton, this, true)
        orientation = VERTICAL

        header = findView(R.id.community_header_skeleton)
        liveHeader = findView(R.id.community_live_header_skeleton)
    }

    override fun changeTheme() {
    }

    fun setCover(isLive: Boolean) {
        // For example, setCover(true) hides the regular header and shows the live one.
        header.setVisibleOrGone(!isLive)
        liveHeader.setVisibleOrGone(isLive)
    }
}
