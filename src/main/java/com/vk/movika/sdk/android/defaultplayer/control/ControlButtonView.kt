package com.vk.movika.sdk.android.defaultplayer.control

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.vk.movika.sdk.android.defaultplayer.model.BackgroundProps
import com.vk.movika.sdk.android.defaultplayer.model.ButtonProps
import com.vk.movika.sdk.android.defaultplayer.model.ShapeProps
import com.vk.movika.sdk.base.model.LayoutParams

/**
 * The view of a Button or Text control: background, corners and border from its ButtonProps, the
 * fallback colours when the props give none, and the control's angle as rotation.
 */
internal open class ControlButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    private var props: ButtonProps? = null
    private var fallbackBackgroundAlpha: Double? = null

    init {
        gravity = Gravity.CENTER
    }

    fun setButtonProps(props: ButtonProps?) {
        this.props = props
        background = propsBackground(props?.background, props?.shape, fallbackBackgroundAlpha)
    }

    fun setControlLayoutParams(params: LayoutParams?) {
        rotation = params?.angle?.toFloat() ?: 0f
    }

    fun setFallbackBackgroundAlpha(alpha: Double?) {
        fallbackBackgroundAlpha = alpha
        background = propsBackground(props?.background, props?.shape, alpha)
    }

    fun setFallbackTextColor(color: String) {
        setTextColor(Color.parseColor(color))
    }
}

/**
 * A colour background with the shape's corners and border; alpha (0..1) comes from the props, else
 * from fallbackAlpha. Null when there is neither colour nor shape.
 */
internal fun propsBackground(background: BackgroundProps?, shape: ShapeProps?, fallbackAlpha: Double?): GradientDrawable? {
    if (background?.color == null && shape == null) return null
    return GradientDrawable().apply {
        background?.color?.let { setColor(withAlpha(Color.parseColor(it), background.alpha ?: fallbackAlpha)) }
        shape?.roundCorners?.let { cornerRadius = it.toFloat() }
        shape?.border?.let { border ->
            border.color?.let { setStroke(border.width?.toInt() ?: 1, withAlpha(Color.parseColor(it), border.alpha)) }
        }
    }
}

private fun withAlpha(color: Int, alpha: Double?): Int =
    if (alpha == null) color else (color and 0x00FFFFFF) or ((alpha.coerceIn(0.0, 1.0) * 255).toInt() shl 24)
