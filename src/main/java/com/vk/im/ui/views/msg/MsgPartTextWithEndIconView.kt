package com.vk.im.ui.views.msg

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.extensions.dpToPx
import ui.shape.TintedDrawable
import kotlin.math.min

/**
 * Простая вьюшка с текстом и иконкой на конце.
 */
class MsgPartTextWithEndIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    private val iconSpacing = dpToPx(4) // отступ между текстом и иконкой
    private var icon: TintedDrawable? = null

    init {
        // строго в одну строку
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * The icon goes right after the measured text plus the spacing, but never past width minus
     * spacing minus icon width. measureText covers the full text, not the ellipsized text, so long
     * text hits this limit. Example: width 200, spacing 8, icon 16 gives a limit of 176; text
     * ending at 100 gives x 108.
     */
    private fun drawEndIcon(icon: Drawable, canvas: Canvas) {

        /*

        Рисуем иконку сразу после текста с отступом, но не дальше конца вью
        (с тем же отступом от правого края).

         */

        val x = min(
            (width - iconSpacing - icon.intrinsicWidth).toFloat(),
            compoundPaddingStart + paint.measureText(text, 0, text.length) + iconSpacing
        )

        val y = compoundPaddingTop + (canvas.height - compoundPaddingTop - compoundPaddingBottom - icon.intrinsicHeight) / 2f

        canvas.run {
            // save and restore keep the translate from shifting anything drawn later.
            save()
            translate(x, y)
            icon.draw(this)
            restore()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        icon?.also { drawEndIcon(it, canvas) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // если была установлена иконка, то паддинги в зависимости от неё должны быть другими
        val iconPaddings = icon?.run { intrinsicWidth + iconSpacing * 2 } ?: 0
        //FIXME завязываемся при вычислении паддинга только на ширину иконки, и никаких вертикальных
        if (iconPaddings > 0) {
            // The right padding reserves room for the icon with spacing on both sides, so the
            // ellipsis stops before it. Example: a 16 px icon and 8 px spacing give 32.
            setPadding(paddingLeft, paddingTop, iconPaddings, paddingBottom)
        }
    }

    fun setColor(@ColorInt color: Int) {
        setTextColor(color)
        icon?.setTintColor(color)
    }

    fun setIconDrawable(drawable: Drawable?) {
        icon = when (drawable) {
            is TintedDrawable -> drawable.apply { setTintColor(currentTextColor) }
            null -> null
            else -> TintedDrawable(drawable, currentTextColor)
        }
        icon?.apply {
            // Bounds start at the origin because drawEndIcon places the icon by translating the
            // canvas.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        invalidate()
    }
}
