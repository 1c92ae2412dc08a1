/*
 * FrameLayout with a black background that starts hidden and holds a 48dp placeholder image and a
 * text view. showImage and showText each make one of the two visible and hide the other. onMeasure
 * sizes both children, and onLayout centres only the visible one, with the image taking priority.
 * The view starts in image mode, and callers must make the view itself visible.
 */
package com.vk.core.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.util.Screen
import com.vk.extensions.applyThemeAttr
import androidx.core.view.isVisible
import com.vk.imageloader.view.VKImageView
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import resources.Colors
import resources.Drawables
import resources.Strings
import resources.ThemeAttrs

/**
 * [FrameLayout] showing a centered placeholder image or text over a black background
 */
class VideoRestrictionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Text is centred so that wrapped lines stay in the middle of the view.
     */
    private val titleView = TextView(context).apply {
        applyThemeAttr(ThemeAttrs.restrictionText)
        applyFont(FontFamily.REGULAR, 14f)
        gravity = Gravity.CENTER
    }

    /**
     * The placeholder drawable is tinted once, when the view is built.
     */
    private val imageView: VKImageView = VKImageView(context).apply {
        val placeholder = context.getTintedDrawable(Drawables.restrictionPlaceholder, Colors.placeholderTint)

        setPlaceholderImage(placeholder)
    }

    init {
        // The view stays hidden until the caller makes it visible; the show methods only switch
        // between the children.
        isVisible = false
        setBackgroundColor(Color.BLACK)
        showImage()

        addView(imageView)
        addView(titleView)
    }

    fun showImage() {
        imageView.isVisible = true
        titleView.isVisible = false
    }

    fun showText(text: String?) {
        titleView.isVisible = true
        // A null or empty text falls back to the default string, so showText("") shows that
        // string.
        titleView.text = text.takeIf { !text.isNullOrEmpty() } ?: context.getString(Strings.restrictionDefault)
        imageView.isVisible = false
    }

    /**
     * super is not called, so the hidden child keeps whatever bounds it had before.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        when {
            imageView.isVisible -> layoutCentered(imageView)
            titleView.isVisible -> layoutCentered(titleView)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The image is always a 48dp square, whatever specs the parent passes.
        imageView.measure(
            makeMeasureSpec(Screen.dp(48), EXACTLY),
            makeMeasureSpec(Screen.dp(48), EXACTLY)
        )

        titleView.measure(
            makeMeasureSpec(widthMeasureSpec - 2 * Screen.dp(36), EXACTLY),
            makeMeasureSpec(0, UNSPECIFIED)
        )
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The bounds span twice the halves, so an odd size shrinks by a pixel: a 101px-wide child in a
     * 400px view gets 150 to 250.
     */
    private fun layoutCentered(view: View) {
        val center = measuredHeight / 2
        val centerX = measuredWidth / 2
        val imageHeightHalf = view.measuredHeight / 2
        val imageWidthHalf = view.measuredWidth / 2

        view.layout(
            centerX - imageWidthHalf,
            center - imageHeightHalf,
            centerX + imageWidthHalf,
            center + imageHeightHalf
        )
    }
}
