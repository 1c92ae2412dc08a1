/*
 * Shows the selected item's title and optional icon in a rounded, stroked box, and lets the user
 * pick another item from a bottom-sheet menu. A click builds menu entries from the item list,
 * marks the entry at selectedIx, and shows the menu. Picking an entry stores its index, hides the
 * menu and redraws the title and icon.
 */
package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeVisible
import com.vk.core.extensions.setClickListener
import com.vk.core.ui.themes.ThemeChangeListener
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import coreui.R
import graphics.BackgroundDrawableFactory
import vkui.R as VkUiR

class VKModalSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, ThemeChangeListener {

    fun applyData(data: SpinnerData) {
        throw NullPointerException()
    }

    private var items: List<SpinnerItem>? = null
    var selectedIx = 0
        private set
    /**
     * Built lazily, so the bottom sheet is created only on the first click, with handleItemClick
     * wired in as its item callback.
     */
    private val menuLazy =
        lazy { VKModalSpinnerBottomSheet().create(context, ::handleItemClick) }
    private val menu: VKModalSpinnerBottomSheet.Menu by menuLazy
    private val hintView: TextView
    private val titleView: TextView
    private val iconView: ImageView

    init {
        inflate(context, R.layout.vk_modal_spinner, this)
        hintView = findViewById(R.id.hint)
        titleView = findViewById(R.id.title)
        iconView = findViewById(R.id.icon)
        isClickable = true
        isFocusable = true
        // Colors are resolved once, here. changeTheme therefore rebuilds this drawable, or the box
        // would keep the old theme's colors.
        background = BackgroundDrawableFactory.create(
            ThemeUtils.resolveColor(VkUiR.attr.modal_spinner_background),
            strokeColor = getColorCompat(context, R.color.modal_spinner_stroke),
            cornerRadius = Screen.dp(16f),
            context = context
        )
        setClickListener(this, this)
    }

    override fun changeTheme() {
        background = BackgroundDrawableFactory.create(
            ThemeUtils.resolveColor(VkUiR.attr.modal_spinner_background),
            strokeColor = getColorCompat(context, R.color.modal_spinner_stroke),
            cornerRadius = Screen.dp(16f),
            context = context
        )
    }

    /**
     * Entries are rebuilt on every open, so the selected flag always matches the current
     * selectedIx.
     */
    override fun onClick(v: View) {
        menu.setItems(buildMenuItems())
        menu.show(BOTTOM_SHEET_TAG)
    }

    fun refreshSelection() {
        // Nothing happens while items is null. A selectedIx outside the list makes get throw.
        val item = items?.get(selectedIx) ?: return
        titleView.setText(item.titleRes)
        // An icon resource of -1 means there is no icon, so the icon view is set to gone.
        if (item is SpinnerItem.IconSpinnerItem && item.iconRes != -1) {
            iconView.setImageResource(item.iconRes)
            makeVisible(iconView)
            return
        }
        makeGone(iconView)
    }

    fun handleItemClick(item: VKModalSpinnerBottomSheet.ModalSpinnerItem.SpinnerBottomSheetUiItem) {
        // The index is the item's position in items, as assigned by buildMenuItems.
        selectedIx = item.index
        menu.hide()
        refreshSelection()
    }

    fun buildMenuItems(): List<VKModalSpinnerBottomSheet.ModalSpinnerItem> {
        // For three items with selectedIx 1, this gives entries with indices 0, 1 and 2, and only
        // index 1 is marked selected. A null list gives no entries.
        return items?.mapIndexed { ix, item ->
            when (item) {
                is SpinnerItem.IconSpinnerItem -> {
                    VKModalSpinnerBottomSheet.ModalSpinnerItem.SpinnerBottomSheetUiItem(
                        item.titleRes,
                        ix == selectedIx,
                        ix,
                    )
                }
            }
        } ?: emptyList()
    }

    class SpinnerData

    sealed class SpinnerItem {

        @StringRes
        var titleRes = 0


        class IconSpinnerItem : SpinnerItem() {

            @DrawableRes
            var iconRes = 0
        }

    }


    companion object {
        @Deprecated("")
        const val BOTTOM_SHEET_TAG: String = "spinner_bottom_sheet"
    }

}
