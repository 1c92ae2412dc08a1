/*
 * Builds one push message view from the Params given at construction. The init block applies the
 * tinted start icon, the resolved text, the padding, the background and the elevation once,
 * through the three apply methods in turn.
 */
package live.sollevel.commonui.snackbars

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import live.sollevel.commonui.R.color as Colors
import live.sollevel.commonui.R.dimen as Dimens
import live.sollevel.commonui.R.drawable as Drawables
import kotlinx.parcelize.Parcelize
import ru.galvivex.core.strings.ResourceString

/**
 * The warning is suppressed because the only constructor takes Context and Params, so this view is
 * created in code and cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class PushSnackbar(context: Context, private val params: Params) : AppCompatTextView(context) {

    init {
        applyIconStyle()
        applyPaddingAndBackground()
        applyText()
        elevation = resources.getDimension(Dimens.snackbarSpacing)
    }

    fun applyIconStyle() {
        val icon = ContextCompat.getDrawable(context, params.iconId)
        // A null iconTintId gives a null tint list, so the icon keeps its own colors.
        val iconTint = params.iconTintId?.let { ContextCompat.getColorStateList(context, it) }

        // setCompoundDrawables uses the bounds already on the drawable, so the icon is sized to
        // its intrinsic width and height first. A missing drawable stays null and no icon is
        // drawn.
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)

        setCompoundDrawables(icon, null, null, null)
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(Dimens.snackbarTextSize))
        TextViewCompat.setCompoundDrawableTintList(this, iconTint)
        compoundDrawablePadding = resources.getDimensionPixelOffset(Dimens.snackbarIconPadding)
    }

    fun applyPaddingAndBackground() {
        val padding = resources.getDimensionPixelOffset(Dimens.snackbarPadding)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(Drawables.snackbarBackground)
    }

    fun applyText() {
        text = params.displayText.resolve(resources)
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(context.getColor(Colors.snackbarText))
    }

    /**
     * Parcelize lets Params be saved inside the layout's saved state.
     */
    @Parcelize
    data class Params(
        /**
         * Текст который будет отображен в сообщении
         */
        val displayText: ResourceString,
        /**
         * Иконка которая будет отображена в сообщении
         */
        @DrawableRes val iconId: Int,
        /**
         * Цвет тинта для иконки
         */
        @ColorRes val iconTintId: Int?,
    ) : Parcelable
}
