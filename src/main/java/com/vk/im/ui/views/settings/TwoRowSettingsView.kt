/*
 * A vertical two-line settings row: a single-line title cut off with an ellipsis at the end, and a
 * subtitle that hides itself when empty. Texts and text appearances come from styled attributes at
 * construction. Colors go through ThemeUtils.resolveColor. onSessionEnded reapplies them: the
 * title gets the color last given to setTitleColor, and the subtitle always gets a fixed color id.
 */
package com.vk.im.ui.views.settings

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.util.Screen
import app.state.LifecycleListener
import com.vk.core.ui.themes.ThemeUtils
import view.ext.setTextAppearanceRes
import app.im.ui.ColorIds
import app.im.ui.ResourceIds
import utils.StringUtils
import app.ui3.setTopOffset

public class TwoRowSettingsView @JvmOverloads public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), LifecycleListener {

    public final var title: CharSequence
        get() = titleView.getText()
        set(value) {
            titleView.setText(value)
        }

    public final var subtitle: CharSequence?
        get() = subtitleView.getText()
        set(value) {
            subtitleView.setText(value)
            // A null subtitle, or text that StringUtils.hasContent rejects, uses GONE so the row
            // takes no space for it; the empty string the init falls back to hides it this way.
            subtitleView.setVisibility(if (value == null || !StringUtils.hasContent(value)) View.GONE else View.VISIBLE)
        }

    private val titleView: TextView

    private val subtitleView: TextView

    /**
     * Holds the last value passed to setTitleColor; while null, onSessionEnded falls back to
     * ColorIds.defaultTitleColor.
     */
    private var titleColor: Int? = null

    private val themeColors = ThemeUtils

    init {
        orientation = VERTICAL
        titleView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setIncludeFontPadding(false)
        }
        subtitleView = TextView(context).apply {
            setTopOffset(Screen.dp(4))
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setIncludeFontPadding(false)
        }
        addView(titleView)
        addView(subtitleView)
        // Both child views must already exist here because the title and subtitle setters below
        // write straight into them.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.twoRowSettingsViewAttrs, defStyleAttr, defStyleRes)
        title = typedArray.getString(ResourceIds.twoRowSettingsViewTitle) ?: ""
        titleView.setTextAppearanceRes(typedArray.getResourceId(ResourceIds.twoRowSettingsViewTitleAppearance, 0))
        subtitle = typedArray.getString(ResourceIds.twoRowSettingsViewSubtitle) ?: ""
        subtitleView.setTextAppearanceRes(typedArray.getResourceId(ResourceIds.twoRowSettingsViewSubtitleAppearance, 0))
        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterwards.
        typedArray.recycle()
    }

    public override fun onSessionEnded() {
        titleView.setTextColor(themeColors.resolveColor(titleColor ?: ColorIds.defaultTitleColor))
        subtitleView.setTextColor(themeColors.resolveColor(ColorIds.subtitleColor))
    }

    /**
     * Stores the color before applying it so that onSessionEnded later resolves the same value
     * instead of the default.
     */
    public fun setTitleColor(color: Int) {
        titleColor = color
        titleView.setTextColor(themeColors.resolveColor(color))
    }
}
