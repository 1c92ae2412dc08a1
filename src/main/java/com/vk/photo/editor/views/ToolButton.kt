/*
 * A tool button built by inflating one of two layouts into this frame, chosen by the
 * alternativeLayout attribute. Title, icon, backgrounds and tint are applied once from styled
 * attributes; after that, setters update the inflated children. Clicks land on an inner clickable
 * child, which forwards them to the onClick lambda. Selection is copied down to the children and
 * survives recreation through the nested State. The indicator can be snapshotted and later
 * restored.
 */
package com.vk.photo.editor.views

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import androidx.customview.view.AbsSavedState
import editor.R
import styling.bindAttribute

/**
 * Кнопка инструмента с иконкой, подписью и индикатором состояния (включено \ выключено).
 */
class ToolButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.toolButtonStyle,
    @StyleRes defStyle: Int = R.style.ToolButton
) : FrameLayout(context, attrs) {

    /**
     * These come from whichever layout init inflates, so both layouts must contain all four ids.
     */
    private lateinit var clickableView: View
    private lateinit var titleView: TextView
    private lateinit var iconView: ImageView
    private lateinit var indicatorView: View

    /**
     * Starts false, so a reset before any snapshot hides the indicator.
     */
    private var lastIndicatorActive: Boolean = false

    /**
     * Assigning replaces the listener that applyAttributes installed with one that calls the
     * captured lambda. Null leaves a listener that does nothing.
     */
    var onClick: ((ToolButton) -> Unit)? = null
        set(value) {
            field = value
            clickableView.setOnClickListener {
                value?.invoke(this)
            }
        }

    init {
        val attributesArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ToolButton,
            defStyleAttr,
            defStyle
        )

        val containerLayout =
            if (attributesArray.getBoolean(R.styleable.ToolButton_alternativeLayout, false)) {
                R.layout.tool_button_alternative
            } else {
                R.layout.tool_button
            }

        LayoutInflater.from(context).inflate(
            containerLayout,
            this,
            true
        )

        // These lookups must run after inflation and before applyAttributes, which writes to these
        // views. The array is recycled only after applyAttributes has read it.
        clickableView = findViewById(R.id.tool_button_clickable)
        titleView = findViewById(R.id.tool_button_title)
        iconView = findViewById(R.id.tool_button_icon)
        indicatorView = findViewById(R.id.tool_button_indicator)

        applyAttributes(attributesArray)

        attributesArray.recycle()
    }

    /**
     * This initializer runs after the init block. Nothing reads the field, so the title keeps the
     * layout's colour unless a tint is declared.
     */
    private var textColor: Int = 0

    private fun applyAttributes(attributesArray: TypedArray) {
        val buttonTitle = attributesArray.getString(
            R.styleable.ToolButton_title
        ) ?: ""

        titleView.text = buttonTitle
        // A missing or empty title hides the text view with GONE, so it takes no space.
        titleView.visibility =
            if (buttonTitle.isEmpty()) View.GONE else View.VISIBLE

        attributesArray.bindAttribute(
            R.styleable.ToolButton_indicatorBackground,
            indicatorView::setBackgroundColor,
            indicatorView::setBackgroundResource
        )

        attributesArray.bindAttribute(
            R.styleable.ToolButton_buttonBackground,
            clickableView::setBackgroundColor,
            clickableView::setBackgroundResource
        )

        // The same tint attribute is bound here for the title and again below for the icon, so one
        // value colours both.
        attributesArray.bindAttribute(
            R.styleable.ToolButton_tint,
            titleView::setTextColor,
            transform = titleView::setTextColor
        )

        // Without an icon attribute, the layout's own drawable stays.
        if (attributesArray.hasValue(R.styleable.ToolButton_icon)) {
            iconView.setImageDrawable(
                attributesArray.getDrawable(R.styleable.ToolButton_icon)
            )
        }

        attributesArray.bindAttribute(
            R.styleable.ToolButton_tint,
            iconView::setColorFilter,
            transform = iconView::setImageTintList
        )

        // The listener reads onClick at click time, so a handler set later still fires.
        clickableView.setOnClickListener { onClick?.invoke(this) }
    }

    /**
     * The button reports itself as a Button. It takes its clickability from the inner view that
     * carries the listener.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.isClickable = clickableView.isClickable
    }

    /**
     * Only a State is accepted. Restoring selection goes through setSelected, so the children
     * follow it.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is State) return

        super.onRestoreInstanceState(state.superState)
        isSelected = state.selected
    }

    public override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns null, nothing is saved and the selection is lost.
        val state = super.onSaveInstanceState() ?: return null
        return State(state).apply {
            this.selected = this@ToolButton.isSelected
        }
    }

    /**
     * Call this before changing the indicator, so that resetIndicatorToLastActiveState can return
     * to this visibility.
     */
    fun rememberActiveState() {
        lastIndicatorActive = indicatorView.visibility == View.VISIBLE
    }

    fun resetIndicatorToLastActiveState() {
        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift.
        indicatorView.visibility =
            if (lastIndicatorActive) View.VISIBLE else View.INVISIBLE
    }

    fun setIcon(@DrawableRes icon: Int) {
        iconView.setImageResource(icon)
    }

    fun setIndicatorActive(active: Boolean) {
        indicatorView.visibility =
            if (active) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Selection is copied to the three children so their state-dependent drawables and colours
     * follow the button.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        clickableView.isSelected = isSelected
        iconView.isSelected = isSelected
        titleView.isSelected = isSelected
    }

    fun setTitle(title: String) {
        titleView.text = title
        titleView.visibility = if (title.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Visibility is decided from the resolved text, so a resource with empty text hides the title,
     * just as setTitle(String) does.
     */
    fun setTitle(titleRes: Int) {
        titleView.setText(titleRes)
        titleView.isVisible = titleView.text.isNotEmpty()
    }

    class State : AbsSavedState {

        var selected = false

        constructor(superState: Parcelable) : super(superState)

        /**
         * Fields are read in the order writeToParcel writes them: superclass data first, then
         * selected as 1 or 0.
         */
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            selected = (parcel.readInt() != 0)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (selected) 1 else 0)
        }

        companion object {

            /**
             * Recreation from a Parcel goes through this creator. The path without a loader passes
             * null to the superclass constructor.
             */
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<State> = object : Parcelable.ClassLoaderCreator<State> {

                override fun createFromParcel(source: Parcel): State {
                    return State(source, null)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader?): State {
                    return State(source, loader)
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
