/*
 * Builds a horizontal label from a one-line text view followed by an icon, both created in code
 * rather than inflated. Every constructor funnels into initViews, which creates the two children,
 * adds them and then reads the styled attributes. Setting count formats a plural string and copies
 * it into the layout's contentDescription. The icon is kept out of accessibility, so only the
 * count text is announced.
 */
package com.vk.im.ui.views.msg

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.quantityString
import com.vk.core.util.Screen
import com.vk.extensions.setHeight
import com.vk.extensions.setTextStyle
import com.vk.extensions.setTint
import com.vk.extensions.setWidth
import app.holder2.Strings
import app.holder2.Styleable

/**
 * Лейбл для вывода кол-ва запросов на сообщения: текст с количеством + иконка.
 *
 * Текст дублируется в contentDescription, у иконки описания нет.
 */
class MsgRequestCountLabelView : LinearLayout {

    /**
     * Assigned only in initViews, so reading this or setting count before a constructor body has
     * run would throw.
     */
    private lateinit var textView: TextView
    private lateinit var iconView: AppCompatImageView

    /** установка количества запросов */
    var count: Int = 0
        set(value) {
            field = value
            // The plural form depends on value, so for example 1 and 5 may pick different forms of
            // the same resource; the same text becomes the content description so screen readers
            // announce the count.
            val text = context.quantityString(Strings.msg_request_count, value)
            textView.text = text
            contentDescription = text
        }

    /**
     * Reads and writes go straight to iconView, so there is no separate stored copy to keep in
     * sync.
     */
    var icon: Drawable?
        get() = iconView.drawable
        set(value) = iconView.setImageDrawable(value)

    /** высота иконки */
    var iconHeight: Int
        get() = iconView.layoutParams.height
        set(value) = iconView.setHeight(value)

    /** ширина иконки */
    var iconWidth: Int
        get() = iconView.layoutParams.width
        set(value) = iconView.setWidth(value)

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs, defStyleAttr)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initViews(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * The defaults of null and 0 let the shorter constructors pass only what they received.
     */
    private fun initViews(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        orientation = HORIZONTAL

        textView = TextView(context)
        textView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Centers the text vertically against the icon within the horizontal row.
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }
        // Dropping font padding lets the text height line up more closely with the icon's.
        textView.includeFontPadding = false
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END

        iconView = AppCompatImageView(context)
        iconView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            // Gives a 4 dp gap between the end of the text and the icon.
            marginStart = Screen.dp(4)
        }
        iconView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        iconView.contentDescription = null

        addView(textView)
        addView(iconView)

        // Attributes are read only after both children exist, because count and the icon setters
        // write into them.
        context.obtainStyledAttributes(attrs, Styleable.MsgRequestCountLabelView, defStyleAttr, defStyleRes).run {
            // Fills both the text and the contentDescription with the zero-count plural, so they
            // are set even if count is never assigned.
            count = 0
            textView.setTextStyle(getResourceId(Styleable.MsgRequestCountLabelView_miarl_TextStyle, 0))
            iconView.setImageDrawable(getDrawable(Styleable.MsgRequestCountLabelView_miarl_Icon))
            // The fallback of 16 is in pixels, not dp, because getDimensionPixelSize returns the
            // default unchanged.
            iconView.setHeight(getDimensionPixelSize(Styleable.MsgRequestCountLabelView_miarl_IconHeight, 16))
            iconView.setWidth(getDimensionPixelSize(Styleable.MsgRequestCountLabelView_miarl_IconWidth, 16))
            // Tint is applied only when the attribute is present, so without it the drawable keeps
            // its own colors.
            if (hasValue(Styleable.MsgRequestCountLabelView_miarl_IconTint)) {
                iconView.setTint(getColor(Styleable.MsgRequestCountLabelView_miarl_IconTint, Color.BLACK))
            }
            // Recycle
            recycle()
        }
    }

}
