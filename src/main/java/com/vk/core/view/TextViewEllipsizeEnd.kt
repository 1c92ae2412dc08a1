package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Универсальная view, ограничивающая максимальную ширину переданного текста с последующим
 * ограничением к значению layout_width.
 * Текст требуется установить ТОЛЬКО при помощи методов setText(-)
 */
class TextViewEllipsizeEnd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val ellipsizeHelper = EllipsizeHelper(this)
    var ellipsizeEnabled = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.MeasureSpec.getSize(widthMeasureSpec)

        // Ellipsizing runs again only when the available width differs from the last width the
        // helper measured. It is skipped in the layout editor.
        if (ellipsizeEnabled &&
            ellipsizeHelper.getLastMeasuredWidth() != w &&
            !isInEditMode
        ) {
            val ellipsizeText = ellipsizeHelper.ellipsize(w)
            setText(ellipsizeText)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Выставляет проверку, умещается ли полный текст во View
     * см. [EllipsizeHelper.setFullTextLayoutCheck]
     */
    fun checkFullTextLayout(check: Boolean) {
        ellipsizeHelper.setFullTextLayoutCheck(check)
    }

    /**
     * Позволяет явно задать значение текста и многоточия
     * @param fullText полный текст, который необходимо попытаться обрезать
     * @param ellipsisText текст многоточия, подставляемый, если не удалось обрезать текст полностью
     * @param isEndEllipsize позиция обрезки относительно [ellipsisText]
     */
    @JvmOverloads
    fun setText(fullText: CharSequence?, ellipsisText: CharSequence?, isEndEllipsize: Boolean, wholeWords: Boolean = false) {
        // Null values are stored as empty text.
        ellipsizeHelper.fullText = fullText ?: ""
        ellipsizeHelper.ellipsisText = ellipsisText ?: ""
        ellipsizeHelper.isEndEllipsize = isEndEllipsize
        ellipsizeHelper.setWholeWords(wholeWords)
        ellipsizeHelper.setEllipsisIndex(0)
        // The shown text is replaced only in onMeasure, so a layout pass is needed for these
        // values to appear.
        requestLayout()
    }

    /**
     * Устанавливает новое значение для концовки текста (многоточия). Отличается от [setText] тем,
     * что не меняет сам текст View, а изменяет только концовку.
     * @param ellipsisText статичная часть многоточия
     * @param isEndEllipsize позиция обрезки относительно [ellipsisText]
     */
    @JvmOverloads
    fun setTextEnd(ellipsisText: CharSequence?, isEndEllipsize: Boolean = true) {
        // This keeps the stored full text but passes no wholeWords, so wholeWords falls back to
        // false.
        setText(ellipsizeHelper.fullText, ellipsisText, isEndEllipsize)
    }
}
