package com.vk.core.ui

import android.content.Context
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.vk.typography.FontStyle
import com.vk.typography.applyPaintFontStyle
import com.vk.typography.applyViewFontStyle

/**
 * [AppCompatTextView], который пытается разместить текст в заданных границах, изменяя текущий стиль текста
 * из списка [FontStyle]. Стили должны быть отсортированы по убыванию, т.е. самый большой, первый.
 *
 * Не подходит для использования с задаваемым шрифтом при помощи атрибутов [fontFamily], [textFontWeight] в xml,
 * т.к. работает только через задание конкретного стиля [applyViewFontStyle].
 */
class AdaptiveDiscreteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var lastText: CharSequence? = null
    private var lastWidthSpec: Int? = null
    private var lastHeightSpec: Int? = null
    private val paint = TextPaint()

    /**
     * Стили должны быть отсортированы по убыванию
     */
    var fontStyles: List<FontStyle> = emptyList()

    private var needsMeasure = true
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A change of text or of either measure spec forces the style to be chosen again;
        // otherwise the style picked earlier stays applied.
        if (lastWidthSpec != widthMeasureSpec || lastHeightSpec != heightMeasureSpec || lastText != text) {
            lastText = text
            needsMeasure = true
        }
        if (needsMeasure) {
            // An UNSPECIFIED mode gives no bound, so Int.MAX_VALUE lets the first, largest style
            // pass on that axis.
            val widthMax = when (View.MeasureSpec.getMode(widthMeasureSpec)) {
                View.MeasureSpec.AT_MOST,
                View.MeasureSpec.EXACTLY,
                -> View.MeasureSpec.getSize(widthMeasureSpec)
                else -> Int.MAX_VALUE
            }
            val heightMax = when (View.MeasureSpec.getMode(heightMeasureSpec)) {
                View.MeasureSpec.AT_MOST,
                View.MeasureSpec.EXACTLY,
                -> View.MeasureSpec.getSize(heightMeasureSpec)
                else -> Int.MAX_VALUE
            }
            measureFittedHeight(widthMax, heightMax)
            needsMeasure = false
        }
        // Height goes in as UNSPECIFIED, so the view takes the height that the chosen style
        // produces rather than the parent's bound.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        ) // Принудительно завершаем измерения, тем самым вызываем onLayout с размерами, заданными onMeasure
    }

    /**
     * Делает [StaticLayout] с текстом с максимальным доступным [FontStyle]
     * и возвращает его высоту. Если не влезает по высоте [heightLimit], берет следующий стиль из списка [fontStyles]
     * @param widthLimit в px
     * @param heightLimit в px
     */
    fun measureFittedHeight(widthLimit: Int, heightLimit: Int): Int {
        // StaticLayout wraps only the content area, so padding is subtracted here and added back
        // to the height below.
        val contentWidth: Int = widthLimit - paddingStart - paddingEnd

        var height = 0
        var style: FontStyle? = null
        // Styles are tried largest first, and the loop stops at the first one strictly below the
        // limit. If none fits, the last, smallest style stays applied. With an empty list nothing
        // is applied and 0 is returned.
        for (i in fontStyles.indices) {
            style = fontStyles[i]
            paint.applyPaintFontStyle(style)
            height =
                StaticLayout.Builder.obtain(text, 0, text.length, paint, contentWidth)
                    .setEllipsize(ellipsize)
                    .setMaxLines(maxLines)
                    .build().height + paddingTop + paddingBottom
            if (height < heightLimit) {
                break
            }
        }
        // This changes the view's own text style, which the following super.onMeasure then
        // measures with.
        style?.let { applyViewFontStyle(it) }
        return height
    }
}
