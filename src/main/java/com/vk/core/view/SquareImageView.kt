/*
 * Image view whose height is forced to equal its width so it is drawn square. It adds center-crop
 * scaling and rounding parameters built from 8 dp on top of the base image hierarchy.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.generic.RoundingParams
import com.vk.core.util.Screen
import com.vk.imageloader.view.VKImageView
import hierarchy.HierarchyBuilder
import scaling.ImageScaling

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VKImageView(context, attrs, defStyleAttr) {

    /**
     * The base hierarchy setup runs first, and the rounding and scale type are applied after it.
     */
    override fun setupHierarchy(builder: HierarchyBuilder) {
        super.setupHierarchy(builder)
        with(builder) {
            setRoundingParams(
                RoundingParams()
                    .u(
                        Screen.dpFloat(8f)
                    )
            )
            setActualImageScaleType(ImageScaling.ScaleType.CENTER_CROP)
        }
    }

    // The width spec is used for both dimensions so the view stays square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
