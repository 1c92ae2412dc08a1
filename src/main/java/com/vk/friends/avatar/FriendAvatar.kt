/*
 * Declares what any friend avatar delegate must support: an empty-image placeholder, an image
 * resource and rounding parameters.
 */
package com.vk.friends.avatar

import android.graphics.drawable.Drawable
import com.facebook.drawee.generic.RoundingParams
import ui.delegate.ViewDelegate

interface FriendAvatar: ViewDelegate {
    fun setEmptyImagePlaceholder(drawable: Drawable?)
    fun setImageResource(i: Int)
    fun setRoundingParams(params: RoundingParams)
}
