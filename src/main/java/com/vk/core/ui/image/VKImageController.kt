/*
 * Abstracts a view that displays images, loaded from a URL, a resource id or a Drawable.
 * ImageParams describes shape (corners, circle, squircle), placeholder, scaling, border and tint
 * for each load. ScaleType is the interface's own enum and not the platform one.
 */
package com.vk.core.ui.image

import android.graphics.drawable.Drawable
import android.view.View

interface VKImageController<V : View> {

    val view: V

    data class ImageParams(
        val cornerRadiusF: Float = 0f,
        val isCircle: Boolean = false,
        val squircleCurvature: Double? = null,
        val placeholderRes: Int = 0,
        val placeholder: Drawable? = null,
        val scaleType: ScaleType = ScaleType.CENTER_CROP,
        val placeholderScaleType: ScaleType? = ScaleType.FIT_XY,
        val borderWidth: Float = 0f,
        val borderColor: Int = 0,
        val tintColor: Int? = null
    ) {

        companion object {

            /**
             * One shared all-default instance, used as the default argument of both load
             * overloads.
             */
            val DEFAULT = ImageParams()
        }
    }

    /** The image settings of the view-based callers: corner radius, play button, placeholder, scale. */
    data class Params(
        val cornerRadius: Float = 0f,
        val showPlayButton: Boolean = false,
        val placeholderId: Int = 0,
        val scaleType: ScaleType = ScaleType.CENTER_CROP
    )

    /**
     * The url parameter is nullable, so callers may pass null.
     */
    fun load(url: String?, params: ImageParams = ImageParams.DEFAULT)

    /**
     * Unlike the other loads, params has no default here and must be passed.
     */
    fun loadResource(resId: Int, params: ImageParams)

    fun load(drawable: Drawable, params: ImageParams = ImageParams.DEFAULT)

    enum class ScaleType {
        CENTER_INSIDE,
        CENTER_CROP,
        FIT_XY
    }
}
