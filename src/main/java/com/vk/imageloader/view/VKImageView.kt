/*
 * Settings are kept in fields and only read when load builds a request, so they must be set before
 * load to take effect. load swaps in a new controller that reports its result to the callback.
 * clear drops the controller and shows the empty placeholder, else the normal one. Rounding, scale
 * type and colour filter go straight to the hierarchy.
 */
package com.vk.imageloader.view

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.vk.core.extensions.resolveColor
import com.vk.imageloader.ImageLoadCallback
import com.vk.imageloader.ImageScreenSize
import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Image view that loads urls through the image pipeline, with a placeholder while loading, an
 * image for an empty url, an optional target size and postprocessor.
 */
open class VKImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    private var postprocessor: Postprocessor? = null
    private var resizeOptions: ResizeOptions? = null
    /**
     * Kept so that clear can fall back to it when no empty placeholder is set, and so that load
     * can put it back.
     */
    private var placeholder: Drawable? = null
    private var emptyPlaceholder: Drawable? = null
    private var loadCallback: ImageLoadCallback? = null

    /** Told how each following load ends. */
    fun setOnLoadCallback(callback: ImageLoadCallback?) {
        // Read when a load ends, not when it starts, so a callback set now also hears about a load
        // already running.
        loadCallback = callback
    }

    /** Loads [url]; an empty url shows the empty image placeholder. */
    open fun load(url: String?) {
        // A null or empty url makes no request.
        if (url.isNullOrEmpty()) {
            clear()
            return
        }
        // Restores the loading placeholder, since an earlier clear may have left the empty one in
        // the hierarchy.
        hierarchy.setPlaceholderImage(placeholder)
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setPostprocessor(postprocessor)
            .setResizeOptions(resizeOptions)
            .build()
        // Passing the old controller lets the pipeline reuse it instead of building another.
        controller = Fresco.newDraweeControllerBuilder()
            .setOldController(controller)
            .setImageRequest(request)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, info: ImageInfo?, anim: Animatable?) {
                    // Reports the requested url as the key, and 0 for a side the pipeline did not
                    // give.
                    loadCallback?.onImageLoaded(url, info?.width ?: 0, info?.height ?: 0)
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    loadCallback?.onFailure(throwable?.message, throwable)
                }
            })
            .build()
    }

    /** Loads [url] decoded at most [size] pixels on a side. */
    fun load(url: String?, size: ImageScreenSize) {
        // The resize is stored in the field, so it also holds for every later load until setSize
        // changes it.
        setSize(size.size(), size.size())
        load(url)
    }

    /** Drops the image and shows the empty image placeholder. */
    open fun clear() {
        controller = null
        // With no empty placeholder set, the loading placeholder stays on screen.
        hierarchy.setPlaceholderImage(emptyPlaceholder ?: placeholder)
    }

    fun setPlaceholderImage(drawable: Drawable?) {
        placeholder = drawable
        hierarchy.setPlaceholderImage(drawable)
    }

    fun setPlaceholderImage(@DrawableRes res: Int) = setPlaceholderImage(context.getDrawable(res))

    fun setEmptyImagePlaceholder(drawable: Drawable?) {
        emptyPlaceholder = drawable
    }

    fun setPostprocessor(postprocessor: Postprocessor?) {
        this.postprocessor = postprocessor
    }

    /** Decodes images at about [width] x [height] pixels. */
    fun setSize(width: Int, height: Int) {
        // A zero or negative side drops the resize, so images decode at full size. For example,
        // setSize(0, 100) gives null.
        resizeOptions = if (width > 0 && height > 0) ResizeOptions(width, height) else null
    }

    fun setCornerRadius(radius: Float) {
        // Builds on the existing rounding params, so a border set earlier is kept.
        // setBorderLineColorAttr works the same way for the radius.
        hierarchy.roundingParams = (hierarchy.roundingParams ?: RoundingParams()).setCornersRadius(radius)
    }

    /** Draws a one pixel border in the theme color [attr]. */
    fun setBorderLineColorAttr(@AttrRes attr: Int) {
        hierarchy.roundingParams = (hierarchy.roundingParams ?: RoundingParams()).setBorder(context.resolveColor(attr), 1f)
    }

    fun setActualScaleType(scaleType: ScalingUtils.ScaleType) {
        hierarchy.setActualImageScaleType(scaleType)
    }

    fun setActualColorFilter(filter: ColorFilter?) {
        hierarchy.setActualImageColorFilter(filter)
    }
}
