/*
 * Builds a TV side menu that switches between a collapsed 72 dp strip and an expanded 244 dp panel
 * and can descend into submenus. Lists arrive through submitItems; menuItems keeps the root list
 * and currentItems whatever is shown. Focus entering the list expands the menu, while D-pad right
 * or a pick collapses it. A section with subsections opens a list headed by a BackItem, and a leaf
 * goes through selectItem, which tells stateListener and flags the pick so the collapse keeps the
 * current submenu. syncSelection keeps the grid's selected position on the item flagged selected.
 */
package com.vk.tv.ui.menucontainer

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.vk.bridges.Account2
import com.vk.core.extensions.runOnNextFrame
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.core.view.OutlineProviders
import androidx.leanback.widget.setSmoothScrollMaxPendingMoves
import androidx.leanback.widget.setSmoothScrollSpeedFactor
import com.vk.extensions.setHeight
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import com.vk.log.L
import com.vk.tv.R
import com.vk.tv.ui.menucontainer.adapter.LeftMenuAdapter
import com.vk.tv.ui.menucontainer.adapter.LeftMenuItem
import com.vk.tv.ui.view.DispatchKeyAndFocusVerticalGridView

class TvLeftMenu @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, set, defStyleAttr) {

    interface StateListener {
        fun onSelectionRequested(item: LeftMenuItem)
        fun onExpandedChanged(expanded: Boolean)
        fun onAccountClicked(account: Account2?)
    }

    private lateinit var list: DispatchKeyAndFocusVerticalGridView
    private lateinit var vkVideoIcon: View
    private lateinit var loginLayout: LinearLayout
    private lateinit var loginIcon: VKImageView
    private lateinit var loginText: TextView
    private lateinit var topGradient: View
    private lateinit var bottomGradient: View

    /**
     * Root list that collapse returns to; only submitItems with manageFocus true replaces it.
     */
    private var menuItems: List<LeftMenuItem> = emptyList()
    /**
     * List currently in the adapter, either the root or a submenu.
     */
    private var currentItems: List<LeftMenuItem> = emptyList()
    /**
     * Last picked item, used to mark the matching entry when a submenu is opened.
     */
    private var selectedItem: LeftMenuItem? = null
    private var expanded = false
    private var account: Account2? = null
    /**
     * True from selectItem until the next adapter pick; tells collapse to keep the submenu shown
     * instead of going back to the root.
     */
    private var selectionPending: Boolean = false
    private val adapter = LeftMenuAdapter(this::onItemSelected)

    var stateListener: StateListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_left_menu_layout, this, true)
        list = findViewById(R.id.tv_menu_list)
        vkVideoIcon = findViewById(R.id.tv_menu_vk_video_icon)
        loginLayout = findViewById(R.id.tv_menu_vk_login_layout)
        loginIcon = findViewById(R.id.tv_menu_vk_login_icon)
        loginText = findViewById(R.id.tv_menu_vk_login_text)
        topGradient = findViewById(R.id.tv_top_list_gradient)
        bottomGradient = findViewById(R.id.tv_bottom_list_gradient)
        loginIcon.clipToOutline = true
        loginIcon.outlineProvider = OutlineProviders.CIRCLE
        setBackgroundColor(ThemeUtils.resolveColor(R.attr.vk_background_page))
        topGradient.background = ContextCompat.getDrawable(context, R.drawable.bg_tv_top_list_gradient)
        bottomGradient.background = ContextCompat.getDrawable(context, R.drawable.bg_tv_bottom_list_gradient)
        list.itemAnimator = null
        list.adapter = adapter
        list.setHasFixedSize(true)
        list.setSmoothScrollSpeedFactor(6f)
        list.setSmoothScrollMaxPendingMoves(1)
        // Focus landing on any child while collapsed expands the menu.
        list.onChildFocusListener = { _, _ ->
            if (!expanded) {
                expand()
            }
        }
        // The list gaining focus from a leftward move also expands it when collapsed.
        list.onFocusChangedListener = { hasFocus, direction ->
            if (hasFocus && direction == View.FOCUS_LEFT && !expanded) {
                expand()
            }
        }
        loginLayout.setOnClickListener { onLoginClick(it) }
    }

    private fun onLoginClick(it: View) {
        // Collapses before notifying, so the listener sees the menu already closed.
        collapse()
        stateListener?.onAccountClicked(account)
    }

    fun collapse() {
        // Keep a submenu shown when an item was just picked in it, otherwise go back to the root menu
        if (selectionPending) {
            // Re-shows the submenu where the pick happened, leaving menuItems untouched.
            submitItems(currentItems, false)
        } else if (menuItems != currentItems) {
            // Kotlin != compares the lists by content, so a submenu on screen is replaced by the
            // root, which is recorded as root again.
            submitItems(menuItems, true)
        }
        setBackgroundColor(ThemeUtils.resolveColor(R.attr.vk_background_page))
        topGradient.background = ContextCompat.getDrawable(context, R.drawable.bg_tv_top_list_gradient)
        bottomGradient.background = ContextCompat.getDrawable(context, R.drawable.bg_tv_bottom_list_gradient)
        loginLayout.clearFocus()
        list.clearFocus()
        loginText.setVisible(false)
        // While collapsed the login row cannot take focus, so D-pad moves skip it.
        loginLayout.isFocusable = false
        loginLayout.isFocusableInTouchMode = false
        // Hiding the items runs on the next frame rather than immediately.
        list.runOnNextFrame {
            adapter.hideAllItems()
        }
        expanded = false
        stateListener?.onExpandedChanged(expanded = false)
        // The shrink is posted and re-checks expanded, so an expand that runs before the post
        // keeps the 244 dp height.
        post {
            if (!expanded) {
                setHeight(Screen.dp(72))
            }
        }
        syncSelection()
    }

    /**
     * selectionPending must be set before collapse runs, since collapse reads it to decide which
     * list stays shown.
     */
    fun selectItem(item: LeftMenuItem) {
        selectedItem = item
        selectionPending = true
        stateListener?.onSelectionRequested(item = item)
        collapse()
    }

    fun isExpanded() = expanded

    fun onItemSelected(item: LeftMenuItem) {
        // Any adapter pick clears the pending flag; selectItem below sets it again for leaf picks.
        selectionPending = false
        when (item) {
            is LeftMenuItem.BackItem -> {
                // Goes back to the list the BackItem captured when its submenu was opened.
                submitItems(item.prevItems, false)
            }
            is LeftMenuItem.SectionItem -> {
                val submenu = item.section.subsections
                // A null or empty subsection list makes the section a leaf that is selected
                // directly.
                if (submenu.isNullOrEmpty()) {
                    selectItem(item)
                } else {
                    val subItems = mutableListOf<LeftMenuItem>()
                    // Captures the list shown now, so Back returns one level up and nested
                    // submenus chain back step by step.
                    val backItem = LeftMenuItem.BackItem(currentItems)
                    backItem.isVisible = true
                    subItems.add(backItem)
                    submenu.forEach { section ->
                        subItems.add(
                            LeftMenuItem.SectionItem(section).also {
                                // Marks only the subsection whose itemId matches the last pick;
                                // with nothing picked, none is marked.
                                it.isSelected = it.itemId == selectedItem?.itemId
                                it.isVisible = true
                            },
                        )
                    }
                    submitItems(subItems, false)
                }
            }
            else -> selectItem(item)
        }
    }

    fun syncSelection() {
        // Picks the first selected item's index, e.g. [A, B selected, C] gives 1; with none
        // selected indexOfFirst gives -1, which falls back to 0.
        list.selectedPosition = adapter.items.indexOfFirst { (it as LeftMenuItem).isSelected }.takeIf { it != -1 } ?: 0
    }

    /**
     * With manageFocus true the list also becomes the root that collapse returns to; otherwise
     * only the shown list changes.
     */
    fun submitItems(items: List<LeftMenuItem>, manageFocus: Boolean) {
        if (manageFocus) {
            menuItems = items
        }
        currentItems = items
        adapter.items = items
        // A BackItem in the list means a submenu is shown, and the login row is hidden then.
        val submenuIsSelected = items.any { it is LeftMenuItem.BackItem }
        loginLayout.setVisible(!submenuIsSelected)
        list.runOnNextFrame {}
        syncSelection()
    }

    fun expand() {
        // Expanded state uses a darker background and the expanded gradients; collapse restores
        // the page background and the collapsed gradients.
        setBackgroundColor(context.getColor(R.color.vk_gray_950))
        topGradient.background = ContextCompat.getDrawable(context, R.drawable.bg_tv_top_list_exp_gradient)
        bottomGradient.background = ContextCompat.getDrawable(context, R.drawable.bg_tv_bottom_list_exp_gradient)
        list.requestFocus()
        list.runOnNextFrame {
            adapter.showAllItems()
        }
        loginText.setVisible(true)
        loginLayout.isFocusable = true
        loginLayout.isFocusableInTouchMode = true
        expanded = true
        stateListener?.onExpandedChanged(expanded = true)
        // The height grows immediately, unlike the posted shrink in collapse.
        setHeight(Screen.dp(244))
        syncSelection()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        L.d("TvLeftMenu dispatchKeyEvent event: ${event.action}: keyCode% ${event.keyCode}")
        // Matches on key code alone, so both the down and the up event of a right or
        // diagonal-right press collapse the menu and are consumed; other keys go to normal
        // dispatch.
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN_RIGHT -> {
                collapse()
                true
            }
            else -> {
                super.dispatchKeyEvent(event)
            }
        }
    }

    /**
     * Without an account the row shows a generic icon tinted by the menu selector and a log-in
     * label; with one, the avatar loads untinted next to the first name. The stored account is
     * what onAccountClicked later receives.
     */
    fun setAccount(account: Account2?) {
        this.account = account
        if (account == null) {
            loginIcon.setImageResource(R.drawable.vk_icon_user_circle_outline_28)
            loginIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.selector_color_menu_items)
            loginText.text = context.getString(R.string.vk_auth_log_in)
        } else {
            loginIcon.load(account.avatarUrl)
            loginIcon.imageTintList = null
            loginText.text = account.firstName
        }
    }

    companion object
}
