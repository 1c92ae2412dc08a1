/*
 * A bottom-menu entry container that fills itself either by adopting children from a preinflated
 * layout or by inflating a layout, then shows a BottomMenuItem's icon, title, counter and dot. The
 * constructor fills the children first, then binds the item and sizes the icon, because binding
 * looks up child views by id. bind and updateIconSize both end in updateTitleLayout, which
 * rebuilds the icon–title constraints. Config comes from a provider that is re-invoked on every
 * read, so each call sees the current settings.
 */
package com.vk.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import extensions.children
import com.vk.core.extensions.hide
import extensions.setMarginTop
import extensions.setSize
import com.vk.core.extensions.show

import com.vk.core.util.Screen

import appcontext.AppContextProvider

import common.UnstableApi

import strings.isBlankText

import util.formatCounter
import util.lazyFactory

import resources.ViewIds

import model.BottomMenuItem

import theme.ThemeAttrs

@UnstableApi
@SuppressLint("ViewConstructor")
open class BottomMenuItemView(
    configFactory: () -> BottomMenuView.Config,
    item: BottomMenuItem,
    context: Context,
    layout: Int,
    customBackground: Drawable? = null,
    preinflatedLayout: ViewGroup? = null,
) : ConstraintLayout(context) {

    /**
     * Setting a new item rebinds all views at once; the getter returns the value just stored.
     */
    var item: BottomMenuItem = item
        set(value) {
            field = value
            bind(item)
        }

    private val configProvider: () -> BottomMenuView.Config = configFactory

    /**
     * Each child view is found by its resource id in this container, so these are usable only
     * after the layout has been filled in init.
     */
    val iconView: AppCompatImageView by lazyFactory { findIconView(view = this) }
    val counterView: TextView by lazyFactory { findCounterView(view = this) }
    val titleView: TextView by lazyFactory { findTitleView(view = this) }
    val dotView: View by lazyFactory { findDotView(view = this) }

    private val config get() = configProvider.invoke()

    init {
        // Inflation is used when there is no preinflated layout or when moving its children
        // returns false.
        if (preinflatedLayout == null || !moveChildrenFrom(preinflatedLayout)) {
            inflate(context, layout, this)
        }
        // Zero width with weight 1 lets a horizontal LinearLayout parent split the width evenly,
        // so four items each get a quarter.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        params.gravity = Gravity.CENTER
        layoutParams = params

        // Without a custom background, the drawable comes from the theme's item background
        // attribute.
        background = customBackground ?: AppContextProvider.resolveDrawable(ThemeAttrs.itemBackground)
        bind(item)
        // This runs updateTitleLayout a second time, after bind, so the title layout reflects the
        // config's icon size settings too.
        updateIconSize()
    }

    @CallSuper
    open fun bind(item: BottomMenuItem) {
        id = item.id
        contentDescription = item.contentDescription
        iconView.setImageDrawable(item.menuIcon.icon)
        iconView.setSupportImageTintList((item.menuIcon as? BottomMenuItem.MenuIcon.Tinted)?.tint)

        titleView.setTextColor(item.titleColor)
        updateTitleLayout(title = item.title)
    }

    fun updateTitleLayout(title: String) {
        // Без заголовка иконка привязывается к нижнему краю контейнера
        val params = ConstraintSet()
        // Starting from a clone of the current constraints changes only the title visibility and
        // the icon's bottom link, leaving all other constraints as they are.
        params.clone(this)

        // The title is hidden either when the config turns titles off or when the text counts as
        // blank.
        val shouldShowTitle = config.showTitle && !title.isBlankText()
        if (shouldShowTitle) {
            titleView.text = title
            titleView.apply {
                if (config.titleMarginEnabled) setMarginTop(Screen.dp(4))

                if (config.singleLineTitle) {
                    maxLines = 1; ellipsize = TextUtils.TruncateAt.END
                }

                setTextSize(config.titleTextSize)
            }
            params.setVisibility(titleView.id, ConstraintSet.VISIBLE)
            params.connect(iconView.id, ConstraintSet.BOTTOM, titleView.id, ConstraintSet.TOP)
            params.i0(iconView.id, 2)
        } else {
            params.setVisibility(titleView.id, ConstraintSet.GONE)
            params.connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        params.applyTo(this)
    }

    /**
     * Подменяет базовый контекст у view с [MutableContextWrapper]; для других контекстов возвращает false.
     */
    fun View.rebaseWrapperContext(newBaseContext: Context): Boolean {
        // Inside this extension, context is the receiver view's own context, not the container's.
        return (context as? MutableContextWrapper)?.let {
            it.baseContext = newBaseContext; true
        } ?: false
    }

    /**
     * Переносит дочерние view из [preinflatedLayout] в этот контейнер.
     * Поддерживаются только view с [MutableContextWrapper], потому что им подменяется базовый контекст.
     */
    fun moveChildrenFrom(preinflatedLayout: ViewGroup): Boolean {
        // The children are copied to a list before removeAllViews, because clearing the parent
        // would empty the live child sequence.
        val childrenToMove = preinflatedLayout.children.asSequence().toList()
        preinflatedLayout.removeAllViews()

        return when {
            // all stops at the first child whose context is not a MutableContextWrapper; only when
            // every child is rebased are they added here and true returned.
            childrenToMove.all { it.rebaseWrapperContext(context) } -> childrenToMove.forEach { addView(it) }
                .let { true }
            else -> false
        }
    }

    @CallSuper
    open fun updateIconSize() {
        // config.iconSize is in dp; for example, 24 becomes Screen.dp(24) pixels for both width
        // and height.
        val iconSize = Screen.dp(config.iconSize)
        iconView.setSize(iconSize, iconSize)
        updateTitleLayout(item.title)
    }

    @CallSuper
    open fun applyCounter(count: Int, shouldDrawMenuDot: Boolean) {
        // A count of zero or less hides the number and shows the dot only if requested; a count of
        // 5 hides the dot and shows formatCounter(5).
        if (count <= 0) {
            counterView.hide()
            dotView.setVisibility(if (shouldDrawMenuDot) View.VISIBLE else View.GONE)
        } else {
            dotView.hide(); counterView.show()
            counterView.text = formatCounter(count)
        }
    }

    @CallSuper
    open fun updateSelected(isSelected: Boolean) {
        titleView.isSelected = isSelected
        iconView.isSelected = isSelected
        val iconData = item.menuIcon
        // Only Selectable icons swap drawables, and their tint is cleared; other icons change only
        // their selected state.
        if (iconData is BottomMenuItem.MenuIcon.Selectable) {
            val selectedIcon = iconData.selectedIcon
            val stateDrawable = if (isSelected) selectedIcon else iconData.icon
            iconView.setImageDrawable(stateDrawable)
            iconView.setSupportImageTintList(null)
        }
    }

    private companion object {
        fun findIconView(view: BottomMenuItemView) = view.findViewById<AppCompatImageView>(ViewIds.icon)
        fun findCounterView(view: BottomMenuItemView) = view.findViewById<TextView>(ViewIds.menu_counter)
        fun findTitleView(view: BottomMenuItemView) = view.findViewById<TextView>(ViewIds.menu_title)

        /** Кусочек, который видно, когда показываем счетчики в виде точки. */
        fun findDotView(view: BottomMenuItemView) = view.findViewById<View>(ViewIds.menu_dot)
    }
}
