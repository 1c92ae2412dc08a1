/*
 * An image button that switches between a show icon and a hide icon, each with its own content
 * description, drawn over a two-layer background. Layer 0 is a tinted backdrop and layer 1 is a
 * looping loading animation. The init steps must run in order: loadAttributes reads the icons and
 * tint, setupBackground tints layer 0 and installs the layers, setupLoadingAnimation hides layer 1
 * and sets it to loop, and initState starts in the show state. setImageTintList recolors the icons
 * and the loader, and gives the backdrop a faint copy of the same color.
 */
package com.vk.im.ui.views.msg

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.core.extensions.getTypedDrawable
import com.vk.core.ui.themes.ThemeAware
import js.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.resources.StyleableIds

class MsgTranscriptButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ThemeAware {

    private var hideDrawable: Drawable? = null
    private var showDrawable: Drawable? = null
    private lateinit var backgroundDrawable: Drawable
    private lateinit var loadingDrawable: AnimatedVectorDrawable
    /**
     * The casts in setupBackground and setupLoadingAnimation need this to be a LayerDrawable with
     * at least two layers, the second an AnimatedVectorDrawable.
     */
    private var layers: LayerDrawable = context.getTypedDrawable(DrawableIds.ic_transcript_16) as LayerDrawable

    @ColorInt
    private var tintColor: Int = 0

    init {
        loadAttributes(attrs, context, defStyleAttr)
        setupBackground()
        setupLoadingAnimation()
        initState()
    }

    private fun loadAttributes(attrs: AttributeSet?, context: Context, defStyleAttr: Int) {
        if (attrs != null) {
            val arr: TypedArray = context.obtainStyledAttributes(
                attrs,
                StyleableIds.msg_transcript_section_stub,
                defStyleAttr,
                0
            )
            showDrawable = arr.getDrawable(StyleableIds.msg_transcript_section_stub_show_drawable_attr)
            hideDrawable = arr.getDrawable(StyleableIds.msg_transcript_section_stub_hide_drawable_attr)
            // Falls back to accent_blue when the attribute is not set.
            tintColor = arr.getColor(StyleableIds.msg_transcript_section_stub_tint_color_attr, ContextCompat.getColor(context, ColorIds.accent_blue))

            arr.recycle()
        }
    }

    private fun setupBackground() {
        DrawableCompat.setTint(layers.getDrawable(0), tintColor)
        backgroundDrawable = layers.getDrawable(0)
        background = layers
    }

    private fun setupLoadingAnimation() {
        loadingDrawable = layers.getDrawable(1) as AnimatedVectorDrawable
        // Alpha 0 hides the loader, and RestartOnEndCallback only restarts it while alpha is above
        // 0.
        loadingDrawable.alpha = 0
        loadingDrawable.registerAnimationCallback(RestartOnEndCallback())
    }

    override fun changeTheme() {
    }

    private fun initState() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setShowState()
    }

    fun setHideState() {
        // hideDrawable is null when the attribute is missing, and the button then shows no icon.
        setImageDrawable(hideDrawable)
        contentDescription = context.getText(StringIds.msg_transcript_hide)
    }

    override fun setImageTintList(tint: ColorStateList?) {
        super.setImageTintList(tint)
        if (tint != null) {
            val overlayColor = tint.defaultColor
            // withAlpha(25) keeps the color but sets its alpha to 25 of 255, about 10%, so the
            // backdrop is a pale version of the icon color.
            val backgroundColor = tint.withAlpha(25).defaultColor
            showDrawable?.setTint(overlayColor)
            hideDrawable?.setTint(overlayColor)
            loadingDrawable.setTint(overlayColor)
            backgroundDrawable.setTint(backgroundColor)
        }
    }

    fun setProgressLoading(loading: Boolean) {
        // Hiding does not stop the animation: the current run plays out invisibly and is not
        // restarted because alpha is 0.
        loadingDrawable.alpha = if (loading) 255 else 0
        if (loading)
        loadingDrawable.start()
    }

    fun setShowState() {
        setImageDrawable(showDrawable)
        contentDescription = context.getText(StringIds.msg_transcript_show)
    }

    companion object
}
