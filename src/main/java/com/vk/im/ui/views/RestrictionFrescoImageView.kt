/*
 * Displays a Fresco image with restriction states taken from a PhotoRestriction. setRestrictions
 * stores two flags, sets the hierarchy placeholder to a solid colour only when restricted, and
 * invalidates. updateImages reads those flags to choose how images load, so setRestrictions must
 * run before it for the new state to apply. onDraw draws the normal image, then draws one of three
 * size-bucketed drawables over it. Restricted takes priority over limited in both loading and
 * drawing.
 */
package com.vk.im.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.facebook.imagepipeline.common.Priority
import com.vk.core.network.NetworkManager
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.core.util.ViewColors
import com.vk.core.view.fresco.FrescoImageView
import com.vk.dto.common.restrictions.PhotoRestriction
import com.vk.im.ui.R
import controllers.applyContext
import ui.shape.TintedDrawable
import data.model.ImageSelector
import l7.o
import l7.p_2
import r8.a_2

class RestrictionFrescoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrescoImageView(context, attrs, defStyle) {

    /**
     * Both flags are overwritten on every setRestrictions call. isRestricted is checked first
     * everywhere, so when both are true the limited branch never runs.
     */
    private var isRestricted: Boolean = false
    private var isLimited = false

    private val backoffPolicy = a_2(INITIAL_DELAY, MAXIMUM_DELAY)

    private val smallIconDrawable = o(
        TintedDrawable(ThemeUtils.getDrawable(R.drawable.ic_private_28), Color.WHITE),
        p_2.b_2.h
    )

    private val mediumIconDrawable = o(
        TintedDrawable(ThemeUtils.getDrawable(R.drawable.ic_private_56), Color.WHITE),
        p_2.b_2.h
    )

    private val bigIconDrawable = o(
        TintedDrawable(ThemeUtils.getDrawable(R.drawable.ic_private_72), Color.WHITE),
        p_2.b_2.h
    )

    private val smallOverlay = o(
        ThemeUtils.getTintedDrawable(R.drawable.ic_limited_small, R.attr.restriction_icon_tint),
        p_2.b_2.h
    )

    private val mediumOverlay = o(
        ThemeUtils.getTintedDrawable(R.drawable.ic_limited_medium, R.attr.restriction_icon_tint),
        p_2.b_2.h
    )

    private val bigOverlay = o(
        ThemeUtils.getTintedDrawable(R.drawable.ic_limited_big, R.attr.restriction_icon_tint),
        p_2.b_2.h
    )

    /**
     * Each map has a key for every IconSize value, so a lookup by iconSize always finds a
     * drawable.
     */
    private val iconDrawablesBySize = mapOf(
        ICON_SIZE_SMALL to smallIconDrawable,
        ICON_SIZE_MEDIUM to mediumIconDrawable,
        ICON_SIZE_BIG to bigIconDrawable
    )

    private val overlayDrawablesBySize = mapOf(
        ICON_SIZE_SMALL to smallOverlay,
        ICON_SIZE_MEDIUM to mediumOverlay,
        ICON_SIZE_BIG to bigOverlay
    )

    /**
     * Installed as the hierarchy placeholder only while isRestricted is true (see
     * setRestrictions).
     */
    private val placeholderColor = ColorDrawable().apply {
        color = ViewColors.resolveColor(this@RestrictionFrescoImageView, R.color.placeholder_icon_background)
    }

    // Icon size bucket chosen from the view's measured size in dp.
    private val iconSize: IconSize
        get() {
            val height = Screen.pxToDp(measuredHeight)
            val width = Screen.pxToDp(measuredWidth)
            return when {
                // Either dimension below a threshold drops to the smaller bucket. For example, a
                // 100x40 dp view has a width of at least 96 but a height under 48, so it gets
                // SMALL.
                height < REQUIREMENT_MEDIUM || width < REQUIREMENT_MEDIUM -> ICON_SIZE_SMALL
                height < REQUIREMENT_BIG || width < REQUIREMENT_BIG -> ICON_SIZE_MEDIUM
                else -> ICON_SIZE_BIG
            }
        }

    private val restrictionIconDrawable: o?
        get() = when {
            isRestricted -> iconDrawablesBySize[iconSize]
            isLimited -> overlayDrawablesBySize[iconSize]
            else -> null
        }

    fun drawRestrictionIcon(canvas: Canvas?) {
        // Does nothing when neither flag is set. The drawable is stretched to the full measured
        // bounds and painted after super.onDraw, so it sits on top of the image.
        restrictionIconDrawable
            ?.let { drawable ->
                drawable.setBounds(0, 0, measuredWidth, measuredHeight)
                drawable.draw(canvas)
            }
    }

    fun loadImages(width: Int, height: Int) {
        // With no local or remote images, the controller is still rebuilt from the old one, but F
        // is never given a request. This replaces any previously shown image request.
        if (localImageList.isNullOrEmpty() && remoteImageList.isNullOrEmpty()) {
            val oldController = draweeHolder.f()
            controllerBuilder
                .y()
                .b(oldController)
                .B(this@RestrictionFrescoImageView)
                .A(null)
                .applyContext(context)
            draweeHolder.n(controllerBuilder.build())

            return
        }

        // Only the remote list feeds the request, even when local images exist. If the remote list
        // is null, image and imageRequest are both null, and F receives null.
        val image = remoteImageList?.let { ImageSelector.pickSmallest(it) }

        val imageRequest = image?.let { createRequestBuilder(it, width, height) }
            ?.z(backoffPolicy)
            ?.setRequestPriority(Priority.HIGH)
            ?.build()

        // The tracked URL is null when no remote image was picked.
        NetworkManager.getImageStats().trackRequest(image?.url)

        // Reuses the current controller through b so the holder can update it rather than start
        // fresh.
        val oldController = draweeHolder.f()
        controllerBuilder
            .y()
            .b(oldController)
            .F(imageRequest)
            .B(this@RestrictionFrescoImageView)
            .A(null)
            .applyContext(context)

        draweeHolder.n(controllerBuilder.build())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        drawRestrictionIcon(canvas)
    }

    override fun updateImages(width: Int, height: Int) {
        // Restricted bypasses the base loading entirely. Limited clears both lists before
        // delegating, so the base class loads nothing.
        when {
            isRestricted -> {
                loadImages(width, height)
            }
            isLimited -> {
                localImageList = listOf()
                remoteImageList = listOf()
                super.updateImages(width, height)
            }
            else -> super.updateImages(width, height)
        }
    }

    fun setRestrictions(restriction: PhotoRestriction?) {
        isRestricted = restriction?.isRestricted() ?: false
        isLimited = restriction?.isLimited() ?: false
        // takeIf gives null when not restricted, so E is called with null and the coloured
        // placeholder is removed again.
        hierarchy.E(placeholderColor.takeIf { isRestricted })
        invalidate()
    }

    private enum class IconSize {
        SMALL,
        MEDIUM,
        BIG
    }

    companion object {
        private const val REQUIREMENT_BIG = 96
        private const val REQUIREMENT_MEDIUM = 48

        /**
         * These constants are used only as the two arguments passed to a_2 for backoffPolicy.
         */
        private const val INITIAL_DELAY = 2
        private const val MAXIMUM_DELAY = 8
        private val ICON_SIZE_BIG = IconSize.BIG
        private val ICON_SIZE_MEDIUM = IconSize.MEDIUM
        private val ICON_SIZE_SMALL = IconSize.SMALL
    }
}
