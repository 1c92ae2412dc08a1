/*
 * Records, for each view, which theme keys point at which resource ids, and applies them to the
 * view again when the theme changes. parseAttributes reads the view's XML attributes through
 * collectAttributes and any registered AttrsCollectors. The setters add entries from code. Both
 * keep the resulting key-to-id map as the view's tag under TagKeys.THEME, and that map is the only
 * per-view state the methods share. applyTheme first runs Themable and type-specific styling
 * (swipe refresh, progress bar, recycler, web view). It then resolves each tagged entry and sets
 * colors, drawables or tints on the view. Views whose context is a ThemedContextWrapper are
 * skipped by both parseAttributes and applyTheme.
 */
package com.vk.core.ui.themes

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.vk.common.presentation.base.view.swiperefreshlayout.SwipeDrawableRefreshLayout
import com.vk.core.extensions.runOnLayout
import com.vk.core.ui.themes.ThemeKeyAttributes.*
import com.vk.core.util.Screen
import com.vk.core.util.MainThreadHandler
import com.vk.metrics.eventtracking.EventTracking
import com.vk.superapp.browser.internal.utils.ItemCounter
import compat.DrawableResources
import res.TagKeys
import res.ThemeAttrs
import ui.shape.TintedDrawable
import textstyle.TextViewTint
import toolbar.ToolbarTinter
import webcompat.WebFeatures
import webcompat.WebSettingsHelper
import webcompat.WebViewHelper

class ViewThemer {

    /**
     * Skipped when a map is already tagged, so setter-added entries are never overwritten. A map
     * is stored only when non-empty, but applyOnLayout runs even when nothing was found.
     */
    fun parseAttributes(view: View, attrs: AttributeSet) {
        val isThemeContext = view.context is ThemedContextWrapper
        if (!hasAttributes(view) && !isThemeContext) {
            val sparseAttributes = collectAttributes(attrs)
            if (sparseAttributes.size() > 0) {
                saveAttributes(view, sparseAttributes)
            }
            applyOnLayout(view)
        }
    }

    /**
     * Apply theme for current view
     */

    fun applyTheme(view: View, activity: Context) {
        val isCurrentContextHasOptions = view.context is ThemedContextWrapper
        if (isCurrentContextHasOptions) return

        // Themable views restyle themselves first, so tagged entries applied afterwards can
        // overwrite what they set.
        if (view is Themable) view.applyTheme()

        applyByViewType(view)

        if (!hasAttributes(view)) return

        val attributes = getAttributes(view)

        // SparseIntArray keeps keys sorted, so entries run in ascending key order and a later key
        // touching the same property wins.
        for (index in 0 until attributes.size()) {
            val attribute = attributes.keyAt(index)
            val resId = attributes.valueAt(index)
            // Every value goes through resolveColor, even drawable ids or a mode index; branches
            // needing the raw id use resId instead.
            val color = ThemeUtils.resolveColor(resId)
            when (ThemeKeyAttributes.fromKey(attribute)) {
                TEXT_COLOR -> (view as? TextView)?.setTextColor(color)
                HINT_TEXT_COLOR -> (view as? TextView)?.setHintTextColor(color)
                TEXT_COLOR_STATE_LIST -> (view as? TextView)?.setTextColor(DrawableResources.getColor(activity, resId))
                TITLE_COLOR -> (view as? Toolbar)?.setTitleTextColor(color)
                BACKGROUND -> {
                    view.setBackgroundColor(color)
                    // For a Toolbar the same id is also checked against toolbar styles; an
                    // unmatched id leaves only the background color.
                    if (view is Toolbar) applyToolbarStyle(view, resId)
                }
                BACKGROUND_TINT -> view.backgroundTintList = ColorStateList.valueOf(color)
                BACKGROUND_RES -> {
                    // A missing drawable is swallowed, leaving the current background unchanged.
                    try {
                        view.background = DrawableResources.getDrawable(activity, resId)
                    } catch (ignored: Resources.NotFoundException) {
                    }
                }
                IMAGE_DRAWABLE -> {
                    (view as? ImageView)?.let { imageView -> imageView.drawable?.let { imageView.setImageDrawable(tintDrawable(it, color)) } }
                }
                BACKGROUND_DRAWABLE -> {
                    view.background?.let { view.background = tintDrawable(it, color) }
                }
                IMAGE_COLOR_FILTER -> {
                    val imageView = view as ImageView
                    // The mode entry holds an index into modes written by setImageColorFilter, so
                    // for example 5 maps back to SRC_IN.
                    val modeIndex = getColor(view, IMAGE_COLOR_FILTER_MODE)
                    val mode = getMode(modeIndex)
                    imageView.clearColorFilter()
                    imageView.setColorFilter(color, mode)
                }
                IMAGE_TINT -> {
                    (view as? ImageView)?.let { imageView ->
                        imageView.clearColorFilter()
                        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                }
                CONTENT_SCRIM -> (view as? CollapsingToolbarLayout)?.setContentScrimColor(color)
                DRAWABLE_TINT -> (view as? TextView)?.let { textView -> TextViewTint.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color)) }
                else -> {
                }
            }
        }
    }

    /**
     * Collects theming attributes for current view
     */

    fun collectAttributes(attributeSet: AttributeSet): SparseIntArray {
        // Registered collectors run before the built-in checks, and append replaces an equal key,
        // so a built-in match overrides a collector's entry.
        val collector = SparseIntArray(3)
        attrsCollectors.forEach { it.collect(collector, attributeSet) }

        val colorAttributeResId = ThemeUtils.getAttributeResId(attributeSet, "textColor")
        if (ThemeUtils.isValidResId(colorAttributeResId)) {
            collector.append(TEXT_COLOR.key(), colorAttributeResId)
        }

        val textColorHintResId = ThemeUtils.getAttributeResId(attributeSet, "textColorHint")
        if (ThemeUtils.isValidResId(textColorHintResId)) {
            collector.append(HINT_TEXT_COLOR.key(), textColorHintResId)
        }

        val backgroundAttributeResId = ThemeUtils.getAttributeResId(attributeSet, "background")
        // A theme attribute reference is kept as BACKGROUND and resolved as a color on each apply.
        // Otherwise a direct reference is kept as BACKGROUND_RES and reloaded as a drawable.
        if (ThemeUtils.isValidResId(backgroundAttributeResId)) {
            collector.append(BACKGROUND.key(), backgroundAttributeResId)
        } else {
            val backgroundResId = parseResourceId(attributeSet, "background")
            if (backgroundResId > 0) {
                collector.append(BACKGROUND_RES.key(), backgroundResId)
            }
        }

        val backgroundTintAttributeResId = ThemeUtils.getAttributeResId(attributeSet, "backgroundTint")
        if (ThemeUtils.isValidResId(backgroundTintAttributeResId)) {
            collector.append(BACKGROUND_TINT.key(), backgroundTintAttributeResId)
        }

        val imageTint = ThemeUtils.getAttributeResId(attributeSet, "tint")
        // An attribute reference is tried first, then getColorAttributeResId; either result is
        // stored under IMAGE_TINT.
        when {
            ThemeUtils.isValidResId(imageTint) -> collector.append(IMAGE_TINT.key(), imageTint)
            else -> {
                val tintColor = ThemeUtils.getColorAttributeResId(attributeSet, "tint")
                if (ThemeUtils.isValidResId(tintColor)) {
                    collector.append(IMAGE_TINT.key(), tintColor)
                }
            }
        }

        val contentScrim = ThemeUtils.getColorAttributeResId(attributeSet, "contentScrim")
        if (ThemeUtils.isValidResId(contentScrim)) {
            collector.append(CONTENT_SCRIM.key(), contentScrim)
        }

        val drawableTint = ThemeUtils.getColorAttributeResId(attributeSet, "drawableTint")
        if (drawableTint != 0) {
            collector.append(DRAWABLE_TINT.key(), drawableTint)
        }

        return collector
    }

    fun parseResourceId(attributeSet: AttributeSet, attribute: String): Int {
        val resourceValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", attribute)
        return if (resourceValue != null && resourceValue.startsWith("@")) {
            val string = resourceValue.replace("@", "")
            string.toInt()
        } else {
            0
        }
    }

    /**
     * Toolbar background styling waits for layout via runOnLayout, while type-specific styling
     * runs immediately.
     */
    fun applyOnLayout(view: View) {
        if (view is Toolbar) {
            view.runOnLayout { refreshToolbarBackground(view) }
        }
        applyByViewType(view)
    }

    /**
     * Reads the BACKGROUND entry (0 if missing) and returns true only when it matches a toolbar
     * style and a tint was applied.
     */
    fun refreshToolbarBackground(view: Toolbar): Boolean {
        if (hasAttributes(view)) {
            val attributes = getAttributes(view)
            val style = attributes.get(ThemeKeyAttributes.BACKGROUND.key(), 0)
            return applyToolbarStyle(view, style)
        }
        return false
    }

    fun applyByViewType(view: View) {
        when (view) {
            is SwipeRefreshLayout -> applySwipeRefresh(view)
            is SwipeDrawableRefreshLayout -> applySwipeDrawableRefresh(view)
            is ProgressBar -> applyTintProgressBar(view)
            is RecyclerView -> applyRecycler(view)
            is WebView -> applyWebView(view)
        }
    }

    fun saveAttributes(view: View, attributes: SparseIntArray) {
        view.setTag(tagKey, attributes)
    }

    fun setBackgroundDrawable(view: View, resId: Int) {
        putAttribute(view, resId, BACKGROUND_DRAWABLE)
    }

    fun setTextColor(view: View, resId: Int) {
        putAttribute(view, resId, TEXT_COLOR)
    }

    /**
     * Mutates the tagged map in place when present, otherwise starts a new one; calling a setter
     * twice keeps the last id.
     */
    fun putAttribute(view: View, resId: Int, attribute: ThemeKeyAttributes) {
        val attributes = getOrCreateAttributes(view).apply { append(attribute.key(), resId) }
        saveAttributes(view, attributes)
    }

    /**
     * Returns the map (null if absent or another type) and clears the tag, so a later
     * parseAttributes may collect again.
     */
    fun detachAttributes(view: View): SparseIntArray? {
        val attributes = view.getTag(tagKey)
        val sparseIntArray = (attributes as? SparseIntArray)
        view.setTag(tagKey, null)
        return sparseIntArray
    }

    fun getOrCreateAttributes(view: View): SparseIntArray {
        return if (hasAttributes(view)) getAttributes(view) else SparseIntArray()
    }

    fun setTitleColor(view: View, resId: Int) {
        putAttribute(view, resId, TITLE_COLOR)
    }

    fun setBackgroundColor(view: View, resId: Int) {
        putAttribute(view, resId, BACKGROUND)
    }

    fun setBackgroundRes(view: View, resId: Int) {
        putAttribute(view, resId, BACKGROUND_RES)
    }

    fun setImageDrawableColor(view: ImageView, resId: Int) {
        putAttribute(view, resId, IMAGE_DRAWABLE)
    }

    fun setBackgroundTint(view: View, resId: Int) {
        putAttribute(view, resId, BACKGROUND_TINT)
    }

    /**
     * Stores the color id and the mode's index in modes, which applyTheme reads back through
     * getColor.
     */
    fun setImageColorFilter(view: ImageView, resId: Int, mode: PorterDuff.Mode) {
        putAttribute(view, resId, IMAGE_COLOR_FILTER)
        putAttribute(view, getModeIndex(mode), IMAGE_COLOR_FILTER_MODE)
    }

    val attrsCollectors = ArrayList<AttrsCollector>()

    /**
     * Reuses an existing TintedDrawable by updating its color, so repeated theme applications do
     * not nest wrappers.
     */
    fun tintDrawable(drawable: Drawable, color: Int): Drawable =
            when (drawable) {
                is TintedDrawable -> drawable.apply { setTintColor(color) }
                else -> TintedDrawable(drawable, color)
            }

    /**
     * Any non-null tag under tagKey counts, whatever its type.
     */
    fun hasAttributes(view: View): Boolean {
        return view.getTag(tagKey) != null
    }

    fun getAttributes(view: View): SparseIntArray {
        return view.getTag(tagKey) as SparseIntArray
    }

    fun getColor(view: View, attribute: ThemeKeyAttributes): Int {
        return (view.getTag(tagKey) as SparseIntArray).get(attribute.key())
    }

    fun applySwipeRefresh(layout: SwipeRefreshLayout) {
        val accentColor = ThemeUtils.resolveColor(ThemeAttrs.ACCENT)
        val backColor = ThemeUtils.resolveColor(ThemeAttrs.PROGRESS_BACKGROUND)
        layout.setColorSchemeColors(accentColor)
        layout.setProgressBackgroundColorSchemeColor(backColor)
        // Posted to the main thread with scaling on, start offset -36dp and end offset 36dp.
        MainThreadHandler.runOnMain { layout.setProgressViewOffset(true, -Screen.dp(36), Screen.dp(36)) }
    }

    fun applySwipeDrawableRefresh(layout: SwipeDrawableRefreshLayout) {
        val accentColor = ThemeUtils.resolveColor(ThemeAttrs.ACCENT)
        val backColor = ThemeUtils.resolveColor(ThemeAttrs.PROGRESS_BACKGROUND)
        layout.setColorSchemeColors(accentColor)
        layout.setProgressBackgroundColorSchemeColor(backColor)
        MainThreadHandler.runOnMain { layout.setProgressViewOffset(true, -Screen.dp(36), Screen.dp(36)) }
    }

    /**
     * One-entry ColorStateList with state spec {0} and the indeterminate tint, set only when an
     * indeterminate drawable exists.
     */
    fun applyTintProgressBar(bar: ProgressBar) {
        try {
            val colorStates = arrayOf(intArrayOf(0))
            val colors = intArrayOf(ThemeUtils.resolveColor(ThemeAttrs.INDETERMINATE_TINT))
            val colorStateList = ColorStateList(colorStates, colors)
            val drawable = bar.indeterminateDrawable
            if (drawable != null) bar.indeterminateTintList = colorStateList
        } catch (ignore: NullPointerException) {
        }
    }

    /**
     * Re-themes decorations that implement Themable. When any did, E0() decides whether
     * refreshRecycler is posted or B0() runs at once.
     */
    fun applyRecycler(view: RecyclerView) {
        resetAdapter(view)
        var dirty = false
        for (i in 0 until view.itemDecorationCount) {
            val decoration = view.getItemDecorationAt(i)
            if (decoration is Themable) {
                decoration.applyTheme()
                dirty = true
            }
        }
        if (dirty) {
            if (view.E0()) {
                view.post { refreshRecycler(view) }
            } else {
                view.B0()
            }
        }
        ScopesManager.bind(view)
    }

    private fun refreshRecycler(view: RecyclerView) {
        view.B0()
    }

    /**
     * Re-attaches the same adapter so items are bound again under the new theme. The saved layout
     * manager state is restored so scroll position survives.
     */
    fun resetAdapter(view: RecyclerView) {
        val adapter = view.adapter
        val currentState = view.layoutManager?.onSaveInstanceState()
        view.setAdapter(null)
        view.recycledViewPool.b()
        view.swapAdapter(adapter, true)
        currentState?.let { view.layoutManager?.onRestoreInstanceState(it) }
    }

    fun applyWebView(view: WebView) {
        applyWebViewDarkMode(view)
        ScopesManager.bind(view)
    }

    /**
     * Returns early without a client. An ItemCounter client supplies the force-dark value through
     * count(), other clients give 0, and each setting is written only when its feature is
     * supported.
     */
    fun applyWebViewDarkMode(view: WebView) {
        val client = getWebViewClient(view) ?: return
        val mask = if (client is ItemCounter) client.count() else 0
        if (WebFeatures.isSupported("FORCE_DARK")) {
            WebSettingsHelper.setForceDark(view.settings, mask)
        }
        if (WebFeatures.isSupported("FORCE_DARK_STRATEGY")) {
            WebSettingsHelper.setForceDarkStrategy(view.settings, 2)
        }
    }

    /**
     * An unsupported feature or any Throwable from the lookup yields null; the Throwable is also
     * logged through EventTracking.
     */
    fun getWebViewClient(view: WebView): WebViewClient? {
        if (WebFeatures.isSupported("GET_WEB_VIEW_CLIENT")) {
            return try {
                WebViewHelper.getWebViewClient(view)
            } catch (ignore: Throwable) {
                EventTracking.logError(ignore)
                null
            }
        }
        return null
    }

    /**
     * DEFAULT and STATIC styles, each with an ALT variant, map to two tint routines; any other id,
     * including 0, returns false.
     */
    fun applyToolbarStyle(view: Toolbar, style: Int): Boolean {
        when (style) {
            ThemeAttrs.TOOLBAR_DEFAULT, ThemeAttrs.TOOLBAR_DEFAULT_ALT -> {
                ToolbarTinter.applyDefaultTint(view)
            }
            ThemeAttrs.TOOLBAR_STATIC, ThemeAttrs.TOOLBAR_STATIC_ALT -> {
                ToolbarTinter.applyStaticTint(view)
            }
            else -> return false
        }
        return true
    }

    companion object {

        private val tagKey = TagKeys.THEME
        /**
         * Array order defines stored IMAGE_COLOR_FILTER_MODE indices, so reordering changes what
         * saved indices mean.
         */
        private val modes = arrayOf(
            PorterDuff.Mode.CLEAR,
            PorterDuff.Mode.SRC,
            PorterDuff.Mode.DST,
            PorterDuff.Mode.SRC_OVER,
            PorterDuff.Mode.DST_OVER,
            PorterDuff.Mode.SRC_IN,
            PorterDuff.Mode.DST_IN,
            PorterDuff.Mode.SRC_OUT,
            PorterDuff.Mode.DST_OUT,
            PorterDuff.Mode.SRC_ATOP,
            PorterDuff.Mode.DST_ATOP,
            PorterDuff.Mode.XOR,
            PorterDuff.Mode.DARKEN,
            PorterDuff.Mode.LIGHTEN,
            PorterDuff.Mode.MULTIPLY,
            PorterDuff.Mode.SCREEN,
            PorterDuff.Mode.ADD,
            PorterDuff.Mode.OVERLAY
        )

        /**
         * Out-of-range indices fall back to CLEAR; for example 42 gives modes[0].
         */
        private fun getMode(index: Int): PorterDuff.Mode {
            return if (index in modes.indices) modes[index] else modes[0]
        }

        /**
         * indexOf returns -1 for an absent mode, which becomes 0.
         */
        private fun getModeIndex(mode: PorterDuff.Mode): Int {
            val index = modes.indexOf(mode)
            return if (index in modes.indices) index else 0
        }
    }
}
