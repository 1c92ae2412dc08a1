/*
 * Base image button for the player controls. Its init block gives every subclass the same padding,
 * tint, background, default image and optional content description. The four overrides only
 * forward to the superclass, but they are final. That way the init block never dispatches into a
 * subclass override, which would otherwise run before the subclass's own properties are
 * initialised.
 */
package one.video.controls.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.vk.core.util.Screen
import palette.Colors
import resources.Drawables

abstract class ControlsButtonBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int,
    @DrawableRes
    defaultImageRes: Int,
    @StringRes
    defaultDescriptionRes: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    final override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    final override fun setImageTintList(tint: ColorStateList?) {
        super.setImageTintList(tint)
    }

    final override fun setImageResource(@DrawableRes resId: Int) {
        super.setImageResource(resId)
    }

    final override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
    }

    init {
        Screen.dp(8).toInt().let { pad -> setPadding(pad, pad, pad, pad) }
        // ColorStateList.valueOf applies the single controls tint colour to every view state.
        setImageTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(context, Colors.controlsTint)
            )
        )
        setBackgroundResource(Drawables.buttonBackground)
        setImageResource(defaultImageRes)
        // A description resource of 0, the default, leaves no content description. Any other id is
        // resolved through context.getString.
        contentDescription = if (defaultDescriptionRes == 0) null else context.getString(defaultDescriptionRes)
    }
}
