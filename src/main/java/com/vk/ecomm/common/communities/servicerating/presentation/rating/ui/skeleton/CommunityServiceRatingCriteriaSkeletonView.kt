/*
 * A vertical skeleton placeholder for the rating criteria block. It inflates its layout into
 * itself and sizes the cover element from the screen width, so the cover keeps a fixed proportion
 * on any device.
 */
package com.vk.ecomm.common.communities.servicerating.presentation.rating.ui.skeleton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.vk.core.util.Screen
import com.vk.extensions.setHeight
import servicerating.R

class CommunityServiceRatingCriteriaSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // With attachToRoot set to true, inflate returns the root, so the cast holds and view is
        // this layout itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.community_service_rating_criteria_skeleton, this, true) as LinearLayout

        orientation = VERTICAL

        val screenWidth = Screen.width(context)
        // Despite the variable name, this value becomes the cover's height: on a 1080-pixel-wide
        // screen, 1080 × 0.519 = 560.52, which truncates to 560.
        val coverWidth = (screenWidth * COVER_HEIGHT_PERCENT).toInt()

        view.findViewById<View>(R.id.cover).setHeight(coverWidth)
    }

    private companion object {
        private const val COVER_HEIGHT_PERCENT = 0.519f
    }
}
