/*
 * Builds a one-row settings item: a horizontal layout with an optional icon, a title that takes
 * the remaining width, and a subtitle at the end. Every constructor funnels into init, which must
 * create and add the three child views before any property is used, because the properties read
 * and write those lateinit children directly. Styled attributes then fill in the text, text
 * appearances, icon, icon size, tint and title line limit. Later, onSessionEnded (or applyTheme)
 * resolves the text and icon colors again from theme attributes, and onTouchEvent keeps the raw
 * position of the latest touch in lastTouch.
 */
package com.vk.im.ui.views.settings

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import app.im.ui.R
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import com.vk.core.ui.themes.ThemeUtils
import app.state.LifecycleListener
import resources.ColorResources
import app.ui.view.setTint
import com.vk.extensions.setSize
import view.ext.setTextAppearanceRes
import com.vk.core.extensions.setVisible

open class LabelSettingsView : LinearLayout, LifecycleListener {
    lateinit var iconView: AppCompatImageView private set
    lateinit var titleView: TextView private set
    lateinit var subtitleView: TextView private set
    /**
     * Theme attribute id, not a color, saved by setIconTint; while it is null, onSessionEnded
     * tints the icon with header_subtitle instead.
     */
    private var iconTint: Int? = null
    private val themeResolver = ThemeUtils

    /**
     * Any drawable makes the icon view visible through setVisible, and null hides it.
     */
    open var icon: Drawable?
        get() = iconView.drawable
        set(value) {
            iconView.setImageDrawable(value)
            iconView.setVisible(value != null)
        }

    /**
     * The getter reports the icon's layout width; the setter passes the one value for both
     * dimensions, so the icon stays square, 28dp by 28dp by default.
     */
    open var iconSize: Int
        get() = iconView.layoutParams.width
        set(value) = iconView.setSize(value, value)

    open var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    open var subtitle: CharSequence
        get() = subtitleView.text
        set(value) {
            subtitleView.text = value
            // An empty subtitle is set to GONE, so it takes no room and the title can use the
            // whole row; any non-empty text makes it visible again.
            subtitleView.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    constructor(context: Context) : super(context) {
        init(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr, 0)
    }

    /**
     * Only this constructor passes defStyleRes on, and the four-argument LinearLayout constructor
     * it calls exists from API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Raw screen coordinates of the most recent touch event, x at index 0 and y at index 1; both
     * stay 0 until the first touch.
     */
    val lastTouch = floatArrayOf(0f, 0f)

    private fun dp(int: Int): Int {
        return Screen.dp(int)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        orientation = HORIZONTAL
        // Icon
        run {
            iconView = AppCompatImageView(context).apply {
                // Starts as a 28dp square with a 16dp gap to the title; iconSize below may resize
                // it from the attributes.
                layoutParams = LinearLayout.LayoutParams(dp(28), dp(28)).apply {
                    marginEnd = dp(16)
                    gravity = Gravity.CENTER_VERTICAL
                }
                contentDescription = null
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        // Title
        run {
            titleView = TextView(context).apply {
                // A zero width with weight 1 makes the title fill whatever the icon and subtitle
                // leave, so a long title ends in an ellipsis instead of pushing the subtitle out
                // of the row.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    weight = 1f
                }
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setIncludeFontPadding(false)
            }
        }
        // Subtitle
        run {
            subtitleView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = dp(16)
                    gravity = Gravity.CENTER_VERTICAL
                }
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setIncludeFontPadding(false)
            }
        }
        // Children are added in this order, which is also their order on screen from the start
        // side.
        addView(iconView)
        addView(titleView)
        addView(subtitleView)
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.LabelSettingsView,
            defStyleAttr,
            defStyleRes
        )
        // A missing text attribute becomes an empty string, so a missing subtitle leaves its view
        // hidden through the subtitle setter.
        title = a.getString(R.styleable.LabelSettingsView_title).orEmpty()
        titleView.setTextAppearanceRes(a.getResourceId(R.styleable.LabelSettingsView_titleTextAppearance, 0))
        subtitle = a.getString(R.styleable.LabelSettingsView_subtitle).orEmpty()
        subtitleView.setTextAppearanceRes(a.getResourceId(R.styleable.LabelSettingsView_subtitleTextAppearance, 0))
        // A resource id of 0 means the attribute is absent, so the icon is cleared and hidden.
        val iconResource = a.getResourceId(R.styleable.LabelSettingsView_icon, 0)
        if (iconResource > 0) {
            icon = ColorResources.getDrawable(context, iconResource)
        } else {
            icon = null
        }
        iconSize = a.getDimensionPixelSize(R.styleable.LabelSettingsView_iconSize, dp(28))
        // The tint is applied only when the attribute is present, and it is not stored in
        // iconTint.
        if (a.hasValue(R.styleable.LabelSettingsView_iconTintColor)) {
            iconView.setTint(a.getColor(R.styleable.LabelSettingsView_iconTintColor, Color.BLACK))
        }
        iconView.setVisible(icon != null)
        // maxTitleLines replaces the single-line default only when the attribute is given.
        if (a.hasValue(R.styleable.LabelSettingsView_maxTitleLines)) {
            titleView.maxLines = a.getInteger(R.styleable.LabelSettingsView_maxTitleLines, 1)
        }
        // The TypedArray must be recycled once every value is read, so nothing may read from a
        // after this.
        a.recycle()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Recorded before super handles the event, so a click listener called from super already
        // sees the position of the touch that triggered it.
        lastTouch[0] = event.rawX
        lastTouch[1] = event.rawY
        return super.onTouchEvent(event)
    }

    // Applies the current theme colors to the texts and the icon.
    override fun onSessionEnded() {
        titleView.setTextColor(themeResolver.resolveColor(R.attr.text_primary))
        subtitleView.setTextColor(themeResolver.resolveColor(R.attr.keyboard_text))
        // A saved iconTint attribute takes precedence; otherwise header_subtitle is used. The
        // drawable itself is tinted, so nothing happens when there is no icon.
        iconTint?.let {
            icon?.setTint(themeResolver.resolveColor(it))
        } ?: kotlin.run {
            icon?.setTint(themeResolver.resolveColor(R.attr.header_subtitle))
        }
    }

    /** Applies the current theme's colours, as onSessionEnded does. */
    open fun applyTheme() = onSessionEnded()

    /**
     * Stores the attribute so onSessionEnded can resolve it again for a later theme, and tints at
     * once using the view's context.
     */
    fun setIconTint(@AttrRes attrId: Int) {
        iconTint = attrId
        iconView.setTint(resolveColor(context, attrId))
    }

    companion object {
    }
}
