/*
 * Binds a fixed navigation button to the shared icon layout. The button type chooses the icon,
 * accessibility label and background, and clicks become calls on the pack-selection listener. bind
 * sets the icon and label first, then the selected state, background and click handler. For
 * PRIROZO_CREATE it also asks the hints bridge to show an onboarding hint anchored to the icon's
 * on-screen bounds, waiting for the first layout if the icon has none yet. The not-viewed badge is
 * hidden for every listed button.
 */
package com.vk.stickers.keyboard.navigation

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.vk.bridges.FeatureProviderHolder
import com.vk.core.extensions.ViewExtensions as CoreViewExtensions
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.hints.HintId
import com.vk.extensions.ImageViewExtensions
import com.vk.extensions.ViewExtensions
import com.vk.imageloader.view.VKImageView
import com.vk.stickers.R
import com.vk.stickers.keyboard.navigation.KeyboardNavigationButton.EMOJI
import com.vk.stickers.keyboard.navigation.KeyboardNavigationButton.FAVORITES
import com.vk.stickers.keyboard.navigation.KeyboardNavigationButton.RECENT
import com.vk.stickers.keyboard.navigation.KeyboardNavigationButton.SETTINGS
import com.vk.stickers.keyboard.navigation.KeyboardNavigationButton.UGC_CREATE
import com.vk.stickers.keyboard.navigation.KeyboardNavigationButton.PRIROZO_CREATE
import icons.DrawableResources
import app.list.BaseViewHolder
import resources.ThemeAttrs

internal class NavigationButtonViewHolder(
    parent: ViewGroup,
    private val listener: KeyboardNavigationAdapter.PackSelectionListener
) : BaseViewHolder<KeyboardNavigationButtonItem>(R.layout.stickers_keyboard_pack_icon_item, parent) {

    private val iconView: VKImageView = itemView.findViewById(R.id.sticker_keyboard_button_item)
    private val badgeView: ImageView = itemView.findViewById(R.id.sticker_keyboard_not_viewed)

    override fun bind(item: KeyboardNavigationButtonItem) {
        bindIconAndLabel(item)
        bindButtonAppearance(item)
    }

    /**
     * The selected state drives the icon color through the tint state list. SETTINGS gets a
     * theme-resolved background, and every other button uses the rounded one.
     */
    private fun bindButtonAppearance(item: KeyboardNavigationButtonItem) {
        with(iconView) {
            isSelected = item.isSelected()
            setBackgroundResource(
                if (item.button == KeyboardNavigationButton.SETTINGS) ThemeUtils.resolveResourceId(R.attr.bg_kb_navi_button_default)
                else R.drawable.bg_kb_navi_button_radius
            )
            // The handler is replaced on each bind, so the captured item is always the one bound
            // last.
            ViewExtensions.setOnClick(this) {
                // These negative ids must match the ones KeyboardPagerController passes to
                // selectItem (-4 for prirozo, -6 for UGC). Buttons not listed here do nothing on
                // click.
                when (item.button) {
                    RECENT -> listener.onItemSelected(-1)
                    FAVORITES -> listener.onItemSelected(-3)
                    PRIROZO_CREATE -> listener.onItemSelected(-4)
                    // SETTINGS goes to its own callback and passes the button itself rather than
                    // an id.
                    SETTINGS -> listener.onSettingsSelected(item.button)
                    EMOJI -> listener.onItemSelected(-5)
                    UGC_CREATE -> listener.onItemSelected(-6)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Every listed button except SETTINGS gets its icon from NavigationIconFactory, so its color
     * follows the selected state. SETTINGS is tinted with the iconNormal theme attribute.
     */
    private fun bindIconAndLabel(item: KeyboardNavigationButtonItem) {
        when (item.button) {
            RECENT -> {
                iconView.setImageDrawable(NavigationIconFactory.createIcon(R.drawable.ic_keyboard_recent_24))
                iconView.contentDescription = getContext().getString(R.string.vk_recent_stickers)
                CoreViewExtensions.hide(badgeView)
            }

            EMOJI -> {
                iconView.setImageDrawable(NavigationIconFactory.createIcon(R.drawable.ic_sticker_default_24))
                iconView.contentDescription = getContext().getString(R.string.emoji_keyboard_title)
                CoreViewExtensions.hide(badgeView)
            }

            FAVORITES -> {
                iconView.setImageDrawable(NavigationIconFactory.createIcon(R.drawable.ic_keyboard_favorite_24))
                iconView.contentDescription = getContext().getString(R.string.vk_favorite_stickers)
                CoreViewExtensions.hide(badgeView)
            }

            PRIROZO_CREATE -> {
                iconView.setImageDrawable(NavigationIconFactory.createIcon(R.drawable.ic_prirozo_24))
                iconView.contentDescription = getContext().getString(R.string.vk_prirozo_create)
                CoreViewExtensions.hide(badgeView)

                // The anchor rectangle is read from the icon's screen position, which needs a
                // finished layout. A laid-out icon gets the hint at once. showHint is called again
                // on every bind of this button.
                if (ViewCompat.isLaidOut(iconView)) {
                    val iconRect: Rect = ViewExtensions.getScreenRect(iconView)
                    FeatureProviderHolder.getService().getHintsBridge()
                        .showHint(iconView, HintId.PRIROZO_KEYBOARD_ONBOARDING.id) {
                            it.setAnchorRect(iconRect)
                        }
                } else iconView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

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
                        // The listener removes itself first, so each registration requests the
                        // hint once, on the first layout change.
                        v.removeOnLayoutChangeListener(this)
                        val iconRect: Rect = ViewExtensions.getScreenRect(iconView)
                        FeatureProviderHolder.getService().getHintsBridge()
                            .showHint(iconView, HintId.PRIROZO_KEYBOARD_ONBOARDING.id) {
                                it.setAnchorRect(iconRect)
                            }
                    }
                })
            }

            UGC_CREATE -> {
                iconView.setImageDrawable(NavigationIconFactory.createIcon(R.drawable.ic_story_plus_24))
                iconView.contentDescription = getContext().getString(R.string.create_sticker_pack)
                CoreViewExtensions.hide(badgeView)
            }

            SETTINGS -> {
                ImageViewExtensions.setTintAttr(iconView, DrawableResources.ic_settings_24, ThemeAttrs.iconNormal)
                iconView.contentDescription = getContext().getString(R.string.action_settings)
                CoreViewExtensions.hide(badgeView)
            }

            else -> Unit
        }
    }
}
