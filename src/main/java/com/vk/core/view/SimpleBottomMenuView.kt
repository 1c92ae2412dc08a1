/*
 * Shows a horizontal bar of tappable items, each drawn by a SimpleBottomMenuItemView over an
 * optional background image, and reports taps, long taps and selection changes to a Listener.
 * Items come from a menu resource read during construction or from the items setter. They are kept
 * in itemsMap by id, in insertion order, and become views only when updateItems runs. Selection is
 * one nullable id that selectItem and updateSelection push to every item view, while the two tint
 * colours feed a shared selected/default ColorStateList. The selected id is saved and restored
 * through SavedState, and a CoordinatorLayout behavior lays the bar out.
 */
package com.vk.core.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build.VERSION_CODES
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.use
import androidx.core.view.isVisible
import androidx.core.view.iterator
import appcontext.AppContextProvider
import appcontext.Themable
import bottommenu.BottomMenuItem
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.vk.core.util.Screen
import com.vk.core.view.components.picture.VkImage
import java.util.ArrayDeque
import listeners.ActionClickListener
import preloader.BottomMenuViewPreloader
import resources.R
import styleable.ViewPagerExtendedAttrs

/**
 * Menu view with icons and labels.
 */
@SuppressLint("RestrictedApi")
class SimpleBottomMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Themable, CoordinatorLayout.AttachedBehavior {

    /**
     * Starts as a listener whose callbacks do nothing and whose click methods return false, so
     * events have no effect until a real listener is set.
     */
    var listener: Listener = Listener.defaults

    /**
     * Item views get a property reference to this, so a replaced Config is seen on their next
     * read; updateItems converts iconSizeDp to pixels when deciding whether to rebuild.
     */
    var config: Config = Config()

    /**
     * Created on the first getBehavior call rather than during construction.
     */
    private val _behavior by lazy(LazyThreadSafetyMode.NONE) { Behavior() }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> = _behavior

    val content: LinearLayout = LinearLayout(context)

    /**
     * Added as a child before content, so it is drawn beneath the items; it stays gone until
     * shouldDrawBackground is set to true.
     */
    val backgroundImage: VkImage = VkImage(context).apply {
        layoutParams = LayoutParams(
            /* width = */ LayoutParams.MATCH_PARENT,
            /* height = */ LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.TOP
        }
        scaleType =
            ImageView.ScaleType.MATRIX
        visibility = View.GONE
        this@SimpleBottomMenuView.addView(this)
    }

    /**
     * A LinkedHashMap keeps insertion order, which becomes the left-to-right order of the views; a
     * repeated id replaces the earlier item but keeps its first slot.
     */
    private val itemsMap: MutableMap<Int, BottomMenuItem> = LinkedHashMap()
    /**
     * Holds only the views built by the last updateItems run, so it can lag behind itemsMap.
     */
    private val itemViews: MutableMap<Int, SimpleBottomMenuItemView> = mutableMapOf()

    /**
     * Null means nothing is selected; SavedState writes null as 0.
     */
    private var selectedItemId: Int? = null

    var shouldDrawBackground: Boolean = false
        set(value) {
            field = value
            backgroundImage.isVisible = value
        }

    /**
     * Theme attribute ids are kept so changeTheme can resolve the colours again; 0 means none was
     * stored and changeTheme leaves that colour alone.
     */
    var defaultTintAttr: Int = 0
        set(value) {
            field = value
            defaultTintColor = AppContextProvider.resolveColor(value)
        }

    var selectedTintAttr: Int = 0
        set(value) {
            field = value
            selectedTintColor = AppContextProvider.resolveColor(value)
        }

    /**
     * Both colour setters rebuild the shared ColorStateList and re-apply the current selection.
     * They also run during construction, so itemViews and selectedItemId must be initialized
     * earlier in declaration order.
     */
    var defaultTintColor: Int = Color.GRAY
        set(value) {
            field = value
            tintColorStateList = createTintColorStateList()
            updateSelection(selectedItemId)
        }

    var selectedTintColor: Int = Color.BLUE
        set(value) {
            field = value
            tintColorStateList = createTintColorStateList()
            updateSelection(selectedItemId)
        }

    /**
     * Assigning clears itemsMap, refills it by id and rebuilds the views; reading returns the
     * map's live values view.
     */
    var items: Collection<BottomMenuItem>
        get() = itemsMap.values
        set(value) {
            val oldItems = itemsMap
            itemsMap.clear()
            for (item in value) {
                itemsMap[item.id] = item
            }
            // oldIconSize stays null here, and null never equals the pixel size, so the rebuild
            // always runs.
            updateItems(oldItems = oldItems)
        }

    var bottomMenuViewPreloader: BottomMenuViewPreloader?
        get() = null
        set(value) {}

    private var tintColorStateList: ColorStateList = createTintColorStateList()

    init {
        addView(content.apply {
            layoutParams = LayoutParams(
                /* width = */ LayoutParams.MATCH_PARENT,
                /* height = */ LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP
            }
            orientation = LinearLayout.HORIZONTAL
        })
        attrs?.run {
            setDynamicAttributes(this)
        }
    }

    /**
     * Evaluated after the init block, so colours read here replace any colour resolved through
     * setDynamicAttributes, while the stored attribute ids remain for changeTheme. This pass also
     * fills itemsMap from the menu attribute and falls back to 28 dp for the size.
     */
    private val iconSize: Int = context.obtainStyledAttributes(
        /* set = */ attrs,
        /* attrs = */ ViewPagerExtendedAttrs.SimpleBottomMenuView,
        /* defStyleAttr = */ 0,
        /* defStyleRes = */ 0
    ).use {
        defaultTintColor = it.getColor(
            ViewPagerExtendedAttrs.SimpleBottomMenuView_defaultTintColor,
            defaultTintColor
        )
        selectedTintColor = it.getColor(
            ViewPagerExtendedAttrs.SimpleBottomMenuView_selectedTintColor,
            selectedTintColor
        )
        val iconSizeDimenTmp = it.getDimensionPixelSize(
            ViewPagerExtendedAttrs.SimpleBottomMenuView_iconSize,
            Screen.dp(28)
        )
        val menuResource = it.getResourceId(ViewPagerExtendedAttrs.SimpleBottomMenuView_menu, 0)
        inflateMenu(menuResource)
        return@use iconSizeDimenTmp
    }

    /**
     * The first matching state spec wins and an empty spec matches any state, so a selected view
     * gets selectedTintColor and every other view gets defaultTintColor.
     */
    private fun createTintColorStateList(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(),
            ), intArrayOf(selectedTintColor, defaultTintColor)
        )
    }

    /**
     * A resource id of 0 means no menu attribute was given and leaves itemsMap empty. Otherwise
     * each menu entry becomes a BottomMenuItem whose title also serves as content description, and
     * whose icon is an EmptyDrawable when the entry has none. No views are created here.
     */
    private fun inflateMenu(menuIntRes: Int) {
        if (menuIntRes == 0) {
            itemsMap.clear()
            return
        }
        val menu: Menu = MenuBuilder(context)
        MenuInflater(context).inflate(menuIntRes, menu)
        for (item in menu.iterator()) {
            val icon = item.icon ?: EmptyDrawable()
            itemsMap[item.itemId] = BottomMenuItem(
                /* id = */ item.itemId,
                /* title = */ "${item.title}",
                /* contentDescription = */ "${item.title}",
                /* icon = */ BottomMenuItem.Icon
                    .DrawableIcon(
                        /* drawable = */
                        icon,
                        /* colorStateList = */ tintColorStateList
                    ),
                /* iconTintList = */ tintColorStateList
            )
        }
    }

    /**
     * Only ids that AppContextProvider reports as theme attributes are stored, so a fixed colour
     * in XML sets no attribute id.
     */
    private fun setDynamicAttributes(attrs: AttributeSet) {
        val defaultTintAttr = AppContextProvider.resolveAttrId(attrs, "defaultTintColor")
        if (AppContextProvider.isThemeAttr(defaultTintAttr)) {
            this.defaultTintAttr = defaultTintAttr
        }
        val selectedTintAttr = AppContextProvider.resolveAttrId(attrs, "selectedTintColor")
        if (AppContextProvider.isThemeAttr(selectedTintAttr)) {
            this.selectedTintAttr = selectedTintAttr
        }
    }

    /**
     * Going through the colour setters rebuilds the tint list and re-applies the selection to the
     * existing views.
     */
    override fun changeTheme() {
        if (defaultTintAttr != 0) {
            defaultTintColor = AppContextProvider.resolveColor(defaultTintAttr)
        }
        if (selectedTintAttr != 0) {
            selectedTintColor = AppContextProvider.resolveColor(selectedTintAttr)
        }
    }

    /**
     * Rebuilds the views when the pixel icon size or the items differ from the given old values.
     * Existing views are reused in order for the new items and only the missing ones are created;
     * afterwards the stored selection is applied to the new set.
     */
    fun updateItems(
        oldIconSize: Int? = null,
        oldItems: Map<Int, BottomMenuItem>? = null,
    ) {
        val currentIconSize = Screen.dp(config.iconSizeDp)
        if (oldIconSize != currentIconSize || oldItems != itemsMap) {
            // Queue of views that can be reused; any left after the loop are dropped.
            val viewsToDelete = ArrayDeque<SimpleBottomMenuItemView>(itemsMap.size)
            viewsToDelete.addAll(itemViews.values)
            itemViews.clear()
            // Detaches the children without requesting a layout; the loop below adds views back in
            // itemsMap order.
            content.removeAllViewsInLayout()
            for (item in itemsMap.values) {
                var vw = viewsToDelete.poll()
                if (vw != null) {
                    vw.item = item
                } else {
                    vw = SimpleBottomMenuItemView(
                        ::config,
                        item,
                        context,
                        R.style.BottomMenuItem,
                        null,
                        null
                    )
                }
                // The action passed to ActionClickListener selects the item, and onViewClick
                // forwards the id to listener.onItemClick; both are skipped while the bar is
                // disabled.
                vw.setOnClickListener(object : ActionClickListener({
                    if (isEnabled) {
                        selectItem(item.id)
                    }
                }) {
                    override fun onViewClick(v: View) {
                        if (this@SimpleBottomMenuView.isEnabled) {
                            handleItemClick(item.id)
                        }
                    }
                })
                // The listener's answer becomes the consumed flag; while disabled the long press
                // returns false and is not consumed.
                vw.setOnLongClickListener {
                    return@setOnLongClickListener if (isEnabled) {
                        handleItemLongClick(item.id)
                    } else {
                        false
                    }
                }
                content.addView(vw)
                itemViews[item.id] = vw
            }
            viewsToDelete.clear()
            updateItemsSelectedState(selectedItemId)
        }
    }

    fun getItemView(
        itemId: Int,
    ): SimpleBottomMenuItemView? = itemViews[itemId]

    /**
     * Only itemsMap gets the copy, so an existing view keeps the old title until updateItems runs.
     */
    fun setTitle(itemId: Int, title: String) {
        val item = itemsMap[itemId] ?: return
        itemsMap[itemId] = item.copy(title = title)
    }

    /**
     * Changes the selection without calling the listener; passing null clears every item.
     */
    fun updateSelection(itemId: Int?) {
        selectedItemId = itemId
        updateItemsSelectedState(itemId)
    }

    /**
     * Example: with views for ids 1, 2 and 3 and itemId 2, only view 2 is marked selected; null
     * marks none.
     */
    private fun updateItemsSelectedState(itemId: Int?) {
        for ((key, view) in itemViews) {
            view.updateSelected(itemId != null && key == itemId)
        }
    }

    private fun handleItemClick(itemId: Int): Boolean = listener.onItemClick(itemId)

    private fun handleItemLongClick(itemId: Int): Boolean = listener.onItemLongClick(itemId)

    /**
     * Views are updated before the comparison, so they show the tapped item even on reselection.
     * Example: with 3 selected, tapping 5 calls onItemSelected(5, 3), and tapping 5 again calls
     * onItemReselected(5).
     */
    private fun selectItem(itemId: Int) {
        val oldSelectedItemId = selectedItemId
        updateItemsSelectedState(itemId)
        val currentSelectedItemId = selectedItemId
        if (currentSelectedItemId == null || itemId != currentSelectedItemId) {
            this.selectedItemId = itemId
            listener.onItemSelected(itemId, oldSelectedItemId)
        } else {
            listener.onItemReselected(itemId)
        }
    }

    fun setSelectedItemIdAndNotify(selectedItemId: Int) {
        selectItem(selectedItemId)
    }

    val selectedItem: BottomMenuItem?
        get() = selectedItemId?.let { id -> itemsMap[id] }

    /**
     * Checks the built views, so this is false for an item that is only in itemsMap before
     * updateItems runs.
     */
    fun hasItemWithId(itemId: Int): Boolean = itemViews.containsKey(itemId)

    /**
     * A state of any other type goes straight to the superclass; otherwise the saved id is applied
     * to the views without notifying the listener.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        selectedItemId = state.selectedItemId
        updateSelection(selectedItemId)
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.selectedItemId = selectedItemId
        return savedState
    }

    /**
     * Stores the selected id as a single int, with 0 meaning no selection, so an item whose id is
     * 0 is restored as null.
     */
    class SavedState : AbsSavedState {
        var selectedItemId: Int? = null

        constructor(superState: Parcelable?) : super(superState)
        constructor(parcel: Parcel) : super(parcel) {
            selectedItemId = readSelectedItemId(parcel)
        }

        /**
         * The loader argument is ignored; both parcel constructors read the same layout.
         */
        @TargetApi(VERSION_CODES.N)
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel) {
            selectedItemId = readSelectedItemId(parcel)
        }

        fun readSelectedItemId(parcel: Parcel): Int? {
            val readId = parcel.readInt()
            return if (readId != 0) {
                readId
            } else {
                null
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(selectedItemId ?: 0)
        }

        companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

            @TargetApi(VERSION_CODES.N)
            override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState =
                SavedState(source, loader)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }

    /**
     * Lays the view out through the parent and doesn't start nested scrolling.
     */
    inner class Behavior(context: Context? = null, attrs: AttributeSet? = null) :
        HideBottomViewOnScrollBehavior<SimpleBottomMenuView>(context, attrs) {

        /**
         * CoordinatorLayout positions the child first, and then the hide-on-scroll base class runs
         * its own layout handling.
         */
        override fun onLayoutChild(
            parent: CoordinatorLayout,
            child: SimpleBottomMenuView,
            layoutDirection: Int,
        ): Boolean {
            parent.onLayoutChild(child, layoutDirection)
            return super.onLayoutChild(parent, child, layoutDirection)
        }

        /**
         * Returning false means scroll events never reach the hide-on-scroll logic, so scrolling
         * does not hide the bar.
         */
        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: SimpleBottomMenuView,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int,
        ): Boolean = false
    }

    /**
     * Every callback has a default, so an implementer overrides only what it needs; the result of
     * onItemLongClick becomes the long-click consumed flag.
     */
    interface Listener {
        fun onItemClick(id: Int): Boolean = false
        fun onItemLongClick(id: Int): Boolean = false
        fun onItemSelected(id: Int, oldId: Int?) {}
        fun onItemReselected(id: Int) {}

        companion object {
            val defaults: Listener = object : Listener {}
        }
    }

    /**
     * These defaults apply until config is replaced; iconSizeDp is turned into pixels in
     * updateItems.
     */
    data class Config(
        val titlesForItems: Boolean = false,
        val iconSizeDp: Int = 28,
        val textSizeSp: Float = 10f,
        val iconMargin: Boolean = false,
        val ellipsizeText: Boolean = false,
    )

    /**
     * Used for menu entries that have no icon; it draws nothing and reports transparent opacity.
     */
    class EmptyDrawable : Drawable() {
        override fun draw(canvas: Canvas) {
            // Do nothing
        }

        override fun setAlpha(alpha: Int) {
            // Do nothing
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Do nothing
        }

        override fun getOpacity(): Int = PixelFormat.TRANSPARENT
    }
}
