/*
 * Lays out info-bar action buttons in a single horizontal row. Setting `buttons` or
 * `dialogThemeBinder` throws away the children and inflates one TextView per button. Each
 * TextView's layout depends on the button's layout kind, its color comes from the theme binder,
 * and its click goes to `onButtonClickListener`. `onMeasure` first measures children at their
 * natural size. If the row is too wide or too tall, it re-measures the wider children so they
 * share the space left by the narrow ones. `onLayout` then places children left to right,
 * `dividerSize` apart.
 */
package com.vk.im.ui.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.util.Screen
import com.vk.im.engine.models.InfoBar
import extensions.getMarginTop
import extensions.getMeasuredHeightWithMargins
import extensions.getMeasuredWidthWithMargins
import com.vk.core.extensions.setOnClick
import kotlin.math.max
import kotlin.math.min
import app.ui2.ViewLayoutUtils
import resources.R
import dialogtheme.DialogThemeBinder

class InfoBarButtonsView : ViewGroup {
    constructor(context: Context) : super(context) {
        initInflater(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initInflater(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initInflater(context, attrs, defStyleAttr, 0)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initInflater(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Assigned in `initInflater`, which every constructor calls, so it is set before any button
     * view is inflated.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Caps the content width used in `onMeasure`; `readAttributes` defaults it to `Int.MAX_VALUE`,
     * which means no cap unless the attribute or this setter supplies one.
     */
    var maximumWidth: Int = 0
        set(value) {
            field = value
            refreshBounds()
        }

    var maximumHeight: Int = 0
        set(value) {
            field = value
            refreshBounds()
        }

    /**
     * The gap between adjacent buttons. `onMeasure` counts it `childCount - 1` times, and
     * `onLayout` adds it after each child.
     */
    var dividerSize: Int = 0
        set(value) {
            field = value
            refreshLayout()
        }

    /** Callbacks */
    var onButtonClickListener: ((InfoBar.Button) -> Unit)? = null

    /** Data */
    var buttons: List<InfoBar.Button> = emptyList()
        set(value) {
            // Each assignment rebuilds every child view from scratch, so views created for the
            // previous list are discarded.
            field = value
            populateButtons()
        }

    /** Theming */
    var dialogThemeBinder: DialogThemeBinder = DialogThemeBinder()
        set(value) {
            // Colors are resolved only when views are created, so a new binder takes effect by
            // rebuilding the buttons rather than recoloring existing ones.
            field = value
            populateButtons()
        }

    private fun createButtonView(button: InfoBar.Button): View {
        // The `when` is exhaustive over `InfoBar.ButtonLayout`, so it needs no `else` branch.
        return when (button.layout) {
            InfoBar.ButtonLayout.PRIMARY -> createPrimaryView(button)
            InfoBar.ButtonLayout.SECONDARY -> createSecondaryView(button)
            InfoBar.ButtonLayout.TERTIARY -> createTertiaryView(button)
        }
    }

    private fun createPrimaryView(button: InfoBar.Button): View = (inflater
            .inflate(R.layout.info_bar_primary_button, this, false) as TextView)
            .apply {
                text = button.text
                textSize = getButtonTextSize(button)
                setTextColor(resolveColor(R.attr.info_bar_primary_button_text))
            }

    private fun createSecondaryView(button: InfoBar.Button): View = (inflater
            .inflate(R.layout.info_bar_secondary_button, this, false) as TextView)
            .apply {
                text = button.text
                textSize = getButtonTextSize(button)
                setTextColor(resolveColor(R.attr.info_bar_secondary_button_text))
            }

    private fun createTertiaryView(button: InfoBar.Button): View = (inflater
            .inflate(R.layout.info_bar_tertiary_button, this, false) as TextView)
            .apply {
                text = button.text
                textSize = getButtonTextSize(button)
                // Only the tertiary layout looks at `button.style`; `DESTRUCTIVE` switches it to
                // the destructive text color.
                setTextColor(when (button.style) {
                    InfoBar.ButtonStyle.DESTRUCTIVE -> resolveColor(R.attr.info_bar_destructive_button_text)
                    else -> resolveColor(R.attr.info_bar_tertiary_button_text)
                })
            }

    /**
     * Reads the current `buttons` list, which is already assigned before `populateButtons` creates
     * views. A lone tertiary button gets 15sp text; every other case gets 14sp.
     */
    private fun getButtonTextSize(button: InfoBar.Button): Float =
            when {
                buttons.size == 1 && button.layout == InfoBar.ButtonLayout.TERTIARY -> 15f
                else -> 14f
            }

    private fun initInflater(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        inflater = LayoutInflater.from(context)
        // Runs after the inflater is set. The property setters it triggers only request a layout.
        readAttributes(context, attributeSet, defStyleAttr, defStyleRes)
    }

    private fun populateButtons() {
        removeAllViews()

        // If every button is tertiary, the buttons get no vertical margins. Mixing in any primary
        // or secondary button gives all of them 6dp above and 4dp below. Horizontal margins are
        // always 0.
        val isTertiary = buttons.all { it.layout == InfoBar.ButtonLayout.TERTIARY }
        val marginTop = if (isTertiary) 0 else Screen.dp(6)
        val marginBottom = if (isTertiary) 0 else Screen.dp(4)

        buttons.forEach { button ->
            val buttonView = createButtonView(button)
            val layoutParams = MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, marginTop, 0, marginBottom) }

            // The listener is read at click time, so assigning `onButtonClickListener` later still
            // reaches buttons that already exist.
            buttonView.setOnClick {
                onButtonClickListener
                        ?.invoke(button)
            }

            addView(buttonView, layoutParams)
        }

        requestLayout()
        invalidate()
    }

    private fun refreshLayout() {
        requestLayout()
        invalidate()
    }

    private fun refreshBounds() {
        requestLayout()
        invalidate()
    }

    /**
     * Utils for measure
     */
    private fun maxChildHeight() = (0..childCount - 1)
            .map { getChildAt(it) }
            .fold(0) { acc, view -> acc.coerceAtLeast(view.getMeasuredHeightWithMargins()) }

    /**
     * Sums widths including margins but not dividers; `onMeasure` adds the divider total
     * separately through `totalWidth`.
     */
    private fun totalChildWidth() = (0..childCount - 1)
            .map { getChildAt(it) }
            .fold(0) { acc, view -> acc + view.getMeasuredWidthWithMargins() }

    /**
     * Measurements
     */
    private fun measureChildrenExactly() {
        // Both specs are `UNSPECIFIED`, so each button can report its natural, unconstrained size
        // before any redistribution.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        for (i in 0 until childCount) {
            ViewLayoutUtils.instance.measureView(getChildAt(i), widthSpec, 0, heightSpec, 0)
        }
    }

    /** Re-measures children wider than an even share so they split the width left by the others. */
    private fun redistributeWidth(measuredWidth: Int, measuredHeight: Int) {
        // Only reached with at least one child, because `onMeasure` returns early when empty, so
        // this division cannot be by zero.
        val averageWidth = measuredWidth / childCount
        var totalAvailableWidth = 0
        var numOfReadyChildren = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            // Children no wider than an even share keep their width, and that width is subtracted
            // from the space handed to the wide ones.
            if (child.measuredWidth <= averageWidth) {
                totalAvailableWidth += child.measuredWidth
                numOfReadyChildren++
            }
        }

        // If no child exceeds the average, nothing needs re-measuring.
        if ((childCount - numOfReadyChildren) == 0) return
        // Example: content width 300 with children 50, 200 and 180 gives an average of 100. Only
        // the 50-wide child is ready, so each of the two wide children is offered (300 - 50) / 2 =
        // 125.
        val widthForEachLarge = (measuredWidth - totalAvailableWidth) / (childCount - numOfReadyChildren)

        // `AT_MOST` lets a wide child end up narrower than its share, and text may wrap to fit.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthForEachLarge, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.AT_MOST)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.measuredWidth > averageWidth) {
                ViewLayoutUtils.instance
                        .measureView(child, widthSpec, 0, heightSpec, 0)
            }
        }
    }

    /**
     * Theming
     */
    private fun resolveColor(attr: Int) = dialogThemeBinder.resolveColor(attr)

    /**
     * Overrides
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Horizontal margins are not added here; `populateButtons` sets them to 0.
        var currentLeft = paddingLeft

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Only the top margin offsets the child; the bottom margin matters just through
            // `getMeasuredHeightWithMargins` during measuring.
            val currentTop = paddingTop + child.getMarginTop()

            child.layout(
                    currentLeft,
                    currentTop,
                    currentLeft + child.measuredWidth,
                    currentTop + child.measuredHeight
            )

            // The next child starts at this child's right edge plus the divider gap.
            currentLeft = child.right + dividerSize
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val horizontalPadding = (paddingLeft + paddingRight)
        val verticalPadding = (paddingTop + paddingBottom)

        // Padding plus all divider gaps. `max` keeps an empty row from getting a negative
        // `-dividerSize` term.
        val totalWidth = horizontalPadding + max(0, (childCount - 1) * dividerSize)
        val totalHeight = verticalPadding + 0

        /**
         * In case of empty layout
         */
        if (childCount == 0) {
            // An empty row is sized to its padding alone.
            setMeasuredDimension(totalWidth, totalHeight)
            return
        }

        /**
         * Modes
         */
        val effectiveWidth = when (View.MeasureSpec.getMode(widthMeasureSpec)) {
            // `UNSPECIFIED` is treated as unbounded, leaving `maximumWidth` as the only cap.
            View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(widthMeasureSpec)
            else -> Int.MAX_VALUE
        }

        val effectiveHeight = when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(heightMeasureSpec)
            else -> Int.MAX_VALUE
        }

        // Example: an `EXACTLY` spec of 400 with padding 16 + 16 and two 8px dividers leaves 352;
        // with `maximumWidth` 300 the content width becomes 300.
        val measuredWidth = min(max(0, effectiveWidth - totalWidth), maximumWidth)
        val measuredHeight = min(max(0, effectiveHeight - totalHeight), maximumHeight)

        /** Measure child views */
        measureChildrenExactly()
        var newTotalWidth = totalChildWidth() + totalWidth

        // Redistribution runs only when the natural row overflows in either direction; otherwise
        // the natural sizes stand.
        if (newTotalWidth > measuredWidth || maxChildHeight() + totalHeight > measuredHeight) {
            redistributeWidth(measuredWidth, measuredHeight)
        }

        newTotalWidth = totalChildWidth() + totalWidth
        val newMaxChildHeight = maxChildHeight()

        // The reported size is the children's final size plus padding and dividers. It is not
        // reconciled with the incoming measure spec.
        setMeasuredDimension(newTotalWidth, totalHeight + newMaxChildHeight)
    }

    private fun readAttributes(context: Context, attr: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val array = context.obtainStyledAttributes(attr, R.styleable.InfoBarButtonsView,
                defStyleAttr, defStyleRes)

        // A default of `Int.MAX_VALUE` for both bounds means the measured size is unlimited unless
        // a style sets it.
        maximumWidth = array.getDimensionPixelSize(R.styleable.InfoBarButtonsView_maximum_width, Int.MAX_VALUE)
        maximumHeight = array.getDimensionPixelSize(R.styleable.InfoBarButtonsView_maximum_height, Int.MAX_VALUE)
        dividerSize = array.getDimensionPixelSize(R.styleable.InfoBarButtonsView_divider_size, 0)
        // The `TypedArray` is recycled only after every attribute has been read.
        array.recycle()
    }
}
