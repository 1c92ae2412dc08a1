/*
 * Shows a group avatar through the shared avatar view: load picks a hexagon or circle border from
 * the flag, applies it with the given border state, then loads the URL, so the border is in place
 * before the image request starts.
 */
package com.vk.catalog2.groups.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import avatarborder.AvatarBorderState
import com.vk.avatar.api.VKAvatarView
import com.vk.avatar.api.border.AvatarBorderType
import groupavatar.GroupAvatarDelegate

class GroupAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VKAvatarView(context, attrs, defStyleAttr), GroupAvatarDelegate {

    override fun load(url: String?, hexagon: Boolean, mode: AvatarBorderState) {
        setBorder(chooseBorderType(hexagon), mode)
        load(url)
    }

    fun chooseBorderType(hexagon: Boolean) =
        if (hexagon) AvatarBorderType.HEXAGON
        else AvatarBorderType.CIRCLE

    /**
     * Sizing for the double-stacked list does nothing here, so the view keeps the size its layout
     * gives it.
     */
    override fun applyDoubleStackedListDimensions(width: Int) = Unit
    override fun getView(): View = this
}
