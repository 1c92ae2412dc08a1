/*
 * An image button that shows an icon over a two-layer background: a tinted backdrop and a hidden
 * progress animation. The constructor reads icon drawables from XML attributes, then installs the
 * background, prepares the loader and sets the icon, so the loader and backdrop exist before
 * tinting or loading calls use them. setImageTintList spreads one color to the icons, the loader
 * and a faint backdrop. setProgressLoading shows the loader by alpha, and the loop callback keeps
 * replaying it only while it is visible.
 */
package com.vk.im.ui.views.msg

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.state.LifecycleListener
import app.im.ui.DrawableIds
import app.im.ui.ResourceIds
import app.im.ui.StringIds
import com.vk.core.extensions.getDrawableCompat

class MsgAudioTranscriptButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context,
    attrs,
    defStyleAttr
), LifecycleListener {

    companion object {
    }

    private var iconDrawable: Drawable? = null

    private var secondaryIconDrawable: Drawable? = null
    private lateinit var progressLoader: AnimatedVectorDrawable

    private lateinit var btnBackground: Drawable
    /**
     * Layer 0 is used as the backdrop and layer 1 as the loader; a missing resource or a different
     * layer type throws here.
     */
    private val btnBackgroundLayerDrawable =
        context.getDrawableCompat(DrawableIds.transcriptButtonLayers)!! as LayerDrawable

    init {
        loadAttributes(attrs, context, defStyleAttr)

        initBackground()
        initProgressLoader()
        setupViews()
    }

    private fun loadAttributes(attrs: AttributeSet?, context: Context, defStyleAttr: Int) {
        // When built from code without attributes, both icons stay null and the button shows no
        // image.
        attrs?.let {
            val styledAttrs = context
                .obtainStyledAttributes(it, ResourceIds.transcriptButtonAttrs, defStyleAttr, 0)
            iconDrawable = styledAttrs.getDrawable(ResourceIds.transcriptButtonIcon)
            secondaryIconDrawable = styledAttrs.getDrawable(ResourceIds.transcriptButtonSecondaryIcon)
            styledAttrs.recycle()
        }
    }

    private fun initBackground() {
        btnBackground = btnBackgroundLayerDrawable.getDrawable(0)

        // The whole layer drawable becomes the background so the backdrop and loader draw
        // together.
        background = btnBackgroundLayerDrawable
    }

    private fun initProgressLoader() {
        progressLoader =
            btnBackgroundLayerDrawable.getDrawable(1) as AnimatedVectorDrawable
        // Let's stay invisible initially.
        progressLoader.alpha = 0
        // Without this callback the animation would play once and stop.
        progressLoader.registerAnimationCallback(AnimationLoopCallback())
    }

    private fun setupViews() {
        scaleType = ScaleType.CENTER_INSIDE

        applyIcon()
    }

    private fun applyIcon() {
        setImageDrawable(iconDrawable)
        contentDescription =
            context.getText(StringIds.transcriptButtonDescription)
    }

    override fun setImageTintList(tint: ColorStateList?) {
        super.setImageTintList(tint)
        if (tint == null) {
            return
        }

        val iconColor = tint.defaultColor
        // Alpha 25 of 255 gives the backdrop the tint color at about 10% opacity, while the icon
        // keeps the full color.
        val bgColor = tint.withAlpha(25).defaultColor

        iconDrawable?.setTint(iconColor)
        secondaryIconDrawable?.setTint(iconColor)

        progressLoader.setTint(iconColor)
        btnBackground.setTint(bgColor)
    }

    fun setProgressLoading(loading: Boolean) {
        // Hiding only zeroes the alpha; the current cycle runs out and the callback then declines
        // to restart it.
        progressLoader.alpha = if (loading) 255 else 0

        if (loading) {
            progressLoader.start()
        }
    }

    override fun onSessionEnded() = Unit

    // Restarts the loader animation while it is still visible.
    internal class AnimationLoopCallback : Animatable2.AnimationCallback() {

        override fun onAnimationEnd(drawable: Drawable?) {
            val avfDrawable = drawable as? AnimatedVectorDrawable
            // A non-vector drawable or zero alpha ends the loop.
            if (avfDrawable == null || avfDrawable.alpha == 0) {
                return
            }

            avfDrawable.start()
        }
        
    }
    
}
