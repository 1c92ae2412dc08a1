/*
 * Shows a podcast row as a horizontal strip with a thumbnail, a title and a duration. It inflates
 * its own layout, sets padding and background, and configures the thumbnail placeholders. The
 * three child views are public so that callers can fill them.
 */
package com.vk.community.design.view.podcast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import commonattrs.DrawableAttrs
import communitydesign.R
import com.vk.core.view.components.picture.VkImage
import com.vk.core.view.components.text.VkText
import designtokens.ThemeAttrs
import icons.DrawableResIds
import screenutils.Screen
import viewext.findView
import viewutils.getColorAttr
import viewutils.getDrawableAttr
import viewutils.setHorizontalPadding
import viewutils.setVerticalPadding

class CommunityPodcastItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val thumbs: VkImage
    val title: VkText
    val durationView: VkText

    init {
        // With a non-null root and no attach flag, the inflated children are added to this layout.
        LayoutInflater.from(context).inflate(R.layout.community_podcast_item, this)

        // The row fills its parent's width and wraps its height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        background = context.getDrawableAttr(DrawableAttrs.item_background)
        setHorizontalPadding(Screen.dp(16))
        setVerticalPadding(Screen.dp(8))
        thumbs = findView<VkImage>(R.id.podcast_thumbs).apply {
            // Shown by the thumbnail when it has no image.
            emptyImagePlaceholder = context.getDrawable(DrawableResIds.podcast_placeholder)
            placeholderColor = context.getColorAttr(ThemeAttrs.image_placeholder_color)
        }
        title = findView(R.id.podcast_title)
        durationView = findView(R.id.podcast_duration)
    }
}
