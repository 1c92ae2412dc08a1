/*
 * Draws a group of packs as a row of small icons built in code, each with its own click handler
 * and not-viewed dot, and slides an indicator under the selected pack. Each bind clears the row
 * and rebuilds every child. The selected pack's x position is recorded right away if its cell is
 * laid out, or on its first layout change otherwise. A posted runnable then animates the indicator
 * to whatever position has been recorded by the time it runs.
 */
package com.vk.stickers.keyboard.navigation

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.vk.core.extensions.DimensionsKt
import com.vk.extensions.ViewExtensions
import com.vk.imageloader.view.VKImageView
import com.vk.stickers.R
import app.list.BaseViewHolder

class StickerStockViewHolder(
    parent: ViewGroup,
    private val listener: KeyboardNavigationAdapter.PackSelectionListener
) : BaseViewHolder<KeyboardNavigationPrirozoGroupItem>(R.layout.stickers_keyboard_pack_icon_group, parent) {

    private val emptyStateView: View = itemView.findViewById(R.id.indicator)
    private val packContainer: LinearLayout = itemView.findViewById(R.id.sticker_keyboard_pack_container)

    override fun bind(item: KeyboardNavigationPrirozoGroupItem) {
        // Stays -1 if no pack equals the selected pack, or if no layout has recorded a position
        // before the posted block runs. In that case the indicator is moved to translationX -1.
        var scrollPosition = -1f
        // Clearing first keeps a rebound holder from piling up icons from earlier binds.
        packContainer.removeAllViews()
        item.getPacks().forEach { pack ->
            val layout = FrameLayout(getContext())
            VKImageView(getContext()).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                load(pack.getIconUrl(R.dimen.keyboard_navigation_icon_size))
                contentDescription = pack.title
                // Uses equality, so a pack counts as selected when it equals the group's selected
                // pack.
                isSelected = pack == item.getSelectedPack()
                ViewExtensions.setOnClick(this) {
                    listener.onItemSelected(pack.getId())
                }
                // Each icon is a fixed 28 dp square with 6 dp margins on every side, so the icon
                // and its margins span 40 dp in each direction.
                layout.addView(
                    this,
                    FrameLayout.LayoutParams(
                        DimensionsKt.dpToPxInt(28),
                        DimensionsKt.dpToPxInt(28),
                        Gravity.CENTER
                    ).apply {
                        val margin = DimensionsKt.dpToPxInt(6)
                        setMargins(
                            margin,
                            margin,
                            margin,
                            margin
                        )
                    })
            }
            ImageView(getContext()).apply {
                setImageResource(R.drawable.bg_kb_circle_red)
                // The dot follows the group's not-viewed flag, so every pack in the row shows or
                // hides it together.
                ViewExtensions.setVisible(this, item.hasNotViewed())
                layout.addView(
                    this,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP or Gravity.END
                    ).apply {
                        topMargin = DimensionsKt.dpToPxInt(6)
                        marginEnd = DimensionsKt.dpToPxInt(10)
                    })
            }
            packContainer.addView(layout)

            // A view created during this bind has not been laid out yet, so the listener branch is
            // the one that records the position once the row's layout runs.
            if (ViewCompat.isLaidOut(layout)) {
                if (pack == item.getSelectedPack()) {
                    scrollPosition = layout.x
                }
            } else {
                layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself first, so only the first layout change records the x
                        // position.
                        v.removeOnLayoutChangeListener(this)
                        if (pack == item.getSelectedPack()) {
                            scrollPosition = layout.x
                        }
                    }
                })
            }
        }

        // Move the indicator under the selected pack once layout has happened
        emptyStateView.post {
            // Animates only when the target differs from the current translation, using the
            // animator's default duration.
            if (emptyStateView.translationX != scrollPosition) {
                emptyStateView.animate()
                    .translationX(scrollPosition)
            }
        }
    }

}
